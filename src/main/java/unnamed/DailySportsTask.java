package unnamed;

import android.view.View;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.common.DrawerActivity;
import nz.co.qualatix.prom.dailysports.DailySportsFragment;

/**
 * Opens the details of the event behind a tapped daily sports pick in the host activity's bottom
 * sheet. A fragment no longer attached to its activity drops the event.
 */
public final class DailySportsTask implements Consumer<BasicEvent> {
    public final DailySportsFragment fragment;
    public final View view;

    public DailySportsTask(DailySportsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void accept(BasicEvent event) {
        DrawerActivity activity = (DrawerActivity) fragment.getActivity();
        if (activity != null) {
            activity.openEvent(event);
        }
    }
}
