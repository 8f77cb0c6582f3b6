package nz.co.qualatix.prom.slider;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.re;

public class PromotionSliderLayoutManager extends LinearLayoutManager {


    public PromotionSliderLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    // smooth scroll to the given position with a faster scroller
    @Override
    public void Z0(RecyclerView recyclerView, RecyclerView.x state, int position) {


        // A new scroller per call. A ratio of 0.5 gives half the time per pixel that a ratio of 1
        // would.
        SpeedyLinearSmoothScroller scroller = new SpeedyLinearSmoothScroller(recyclerView.getContext(), 0.5f);

        scroller.a = position;

        a1(scroller);
    }





    private class SpeedyLinearSmoothScroller extends re {

        private final float ratio;

        public SpeedyLinearSmoothScroller(Context context, float ratio) {
            super(context);
            this.ratio = ratio;
        }

        // time per pixel of scrolling
        @Override
        public float h(DisplayMetrics displayMetrics) {
            // Unit 1 is dip, so the divisor is pixels per dp. At density 2.0: 0.5 / 2 = 0.25 per
            // pixel.
            return this.ratio / TypedValue.applyDimension(1, 1.0f, displayMetrics);
        }
    }

}
