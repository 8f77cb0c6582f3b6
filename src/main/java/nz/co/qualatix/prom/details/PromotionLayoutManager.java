package nz.co.qualatix.prom.details;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PromotionSmoothScroller;
import unnamed.re;

public class PromotionLayoutManager extends LinearLayoutManager {
    public re smoothScroller;
    public int targetPosition;


    public PromotionLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        // One scroller is built per layout manager and reused for every smooth scroll.
        smoothScroller = new PromotionSmoothScroller(this, context);
    }

    // smooth scroll to the given position using the shared scroller
    @Override
    public void Z0(RecyclerView recyclerView, RecyclerView.x state, int position) {
        // Uses the scroller made in the constructor instead of creating one per call.
        RecyclerView.w mSmoothScroller = this.smoothScroller;
        mSmoothScroller.a = position;
        a1(mSmoothScroller);
    }
}
