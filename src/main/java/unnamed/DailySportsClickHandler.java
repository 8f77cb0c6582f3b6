package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import nz.co.qualatix.prom.dailysports.DailySportsFragment;

public final class DailySportsClickHandler implements Function2<View, PromotedEvent, Unit> {
    public final DailySportsFragment fragment;

    /**
     * Loads the event backing the tapped pick and hands it to a DailySportsTask. The result is
     * always Unit.INSTANCE.
     */
    @Override
    public final Unit invoke(View view, PromotedEvent pick) {
        fragment.loadEvent(pick).subscribe(new DailySportsTask(fragment, view));
        return Unit.INSTANCE;
    }

    public DailySportsClickHandler(DailySportsFragment fragment) {
        this.fragment = fragment;
    }
}
