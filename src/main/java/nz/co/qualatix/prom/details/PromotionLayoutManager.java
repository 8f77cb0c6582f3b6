package nz.co.qualatix.prom.details;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PromotionSmoothScroller;

public class PromotionLayoutManager extends LinearLayoutManager {
    public LinearSmoothScroller smoothScroller;
    public int targetPosition;


    public PromotionLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // One scroller is built per layout manager and reused for every smooth scroll.
        smoothScroller = new PromotionSmoothScroller(this, context);
    }

    // smooth scroll to the given position using the shared scroller
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Uses the scroller made in the constructor instead of creating one per call.
        RecyclerView.SmoothScroller mSmoothScroller = this.smoothScroller;
        mSmoothScroller.setTargetPosition(position);
        startSmoothScroll(mSmoothScroller);
    }
}
