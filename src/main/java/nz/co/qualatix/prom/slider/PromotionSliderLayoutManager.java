/*
 * Linear layout manager whose smooth scrolls use a faster scroller. Each request builds a new
 * scroller with a ratio of 0.5, and that scroller sets its time per pixel to the ratio divided by
 * the screen's pixels per dp.
 */
package nz.co.qualatix.prom.slider;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PromotionSliderLayoutManager extends LinearLayoutManager {


    public PromotionSliderLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // smooth scroll to the given position with a faster scroller
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {


        // A new scroller is built on every call. It carries the target position and the 0.5 ratio
        // that sets its speed.
        SpeedyLinearSmoothScroller scroller = new SpeedyLinearSmoothScroller(recyclerView.getContext(), 0.5f);

        scroller.setTargetPosition(position);

        startSmoothScroll(scroller);
    }





    private class SpeedyLinearSmoothScroller extends LinearSmoothScroller {

        /**
         * Milliseconds per dp of travel. Dividing by pixels per dp turns it into milliseconds per
         * pixel, so a smaller ratio scrolls faster.
         */
        private final float ratio;

        public SpeedyLinearSmoothScroller(Context context, float ratio) {
            super(context);
            this.ratio = ratio;
        }

        // time per pixel of scrolling
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The divisor is pixels per dp. At density 2.0: 0.5 / 2 = 0.25 per
            // pixel.
            return this.ratio / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics);
        }
    }

}
