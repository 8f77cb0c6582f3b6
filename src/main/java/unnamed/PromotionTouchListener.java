package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class PromotionTouchListener implements View.OnTouchListener {
    public final PromotionFragment fragment;

    public PromotionTouchListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The distance is down position minus release position, positive when the finger moved
        // left.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Log.v("PromotionFragment", "ACTION_UP");
            fragment.onSlide(fragment.touchDownX - ((int) motionEvent.getX()));
        }
        // Always consumes the touch, so events after the down keep arriving.
        return true;
    }
}
