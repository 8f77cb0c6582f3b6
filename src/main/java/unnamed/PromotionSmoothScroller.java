package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import nz.co.qualatix.prom.details.PromotionLayoutManager;

/** The promotion detail slider's scroller: a page scrolls in until its start meets the list's start. */
public final class PromotionSmoothScroller extends LinearSmoothScroller {
    public final PromotionLayoutManager layoutManager;

    public PromotionSmoothScroller(PromotionLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
