package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Passes the guide's touches to the pinch-zoom detector; a pinch in progress takes them. */
public final class GuideTouchListener implements View.OnTouchListener {
    public final ChannelGuideFragment fragment;

    public GuideTouchListener(ChannelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.scaleDetector.onTouchEvent(event);
        return fragment.scaleDetector.isInProgress();
    }
}
