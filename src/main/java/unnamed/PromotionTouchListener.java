package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class PromotionTouchListener implements View.OnTouchListener {
    public final PromotionFragment fragment;

    public PromotionTouchListener(PromotionFragment promotionFragment) {
        this.fragment = promotionFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PromotionFragment promotionFragment = this.fragment;

        Objects.requireNonNull(promotionFragment);
        // The distance is down position minus release position, positive when the finger moved
        // left.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Log.v("PromotionFragment", "ACTION_UP");
            promotionFragment.onSlide(promotionFragment.touchDownX - ((int) motionEvent.getX()));
        }
        // Always consumes the touch, so events after the down keep arriving.
        return true;
    }
}
