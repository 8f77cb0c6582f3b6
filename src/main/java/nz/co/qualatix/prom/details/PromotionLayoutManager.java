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
        // A scroller is used once, so each smooth scroll builds a new one to replace this.
        smoothScroller = new PromotionSmoothScroller(this, context);
    }

    // smooth scroll to the given position with a new scroller
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller, so startSmoothScroll stops one still running instead of restarting it.
        RecyclerView.SmoothScroller scroller = this.smoothScroller = new PromotionSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
