package unnamed;

import android.view.View;

import nz.co.qualatix.prom.dailysports.DailySportsFragment;

public final class DailySportsClickHandler implements TriFunction {
    public final DailySportsFragment fragment;

    /**
     * The first argument is cast to View and the second to DailySportsState. The result is always
     * UnitObject.INSTANCE.
     */
    @Override
    public final Object invoke2(Object linkUrl, Object state) {
        fragment.bindState((DailySportsState) state).subscribe(new DailySportsTask(fragment, (View) linkUrl));
        return UnitObject.INSTANCE;
    }

    public DailySportsClickHandler(DailySportsFragment fragment) {
        this.fragment = fragment;
    }
}
