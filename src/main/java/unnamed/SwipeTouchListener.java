/*
 * Handles touches on one swipe-menu row. Every event first marks the row's item as the adapter's
 * selected item and goes to the gesture detector. The X of a press is kept and compared on
 * release. On release, a long enough swipe animates the content view through animateTranslation,
 * and the new menu state is reported to onLeftMenuChanged or onRightMenuChanged.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A row's touches: a tap goes to the adapter's gesture detector, a horizontal swipe of more than
 * a fifth of the row opens the menu on that side or closes the open one.
 */
public final class SwipeTouchListener implements View.OnTouchListener {

    public final SwipeMenuAdapter adapter;
    public final int position;
    /**
     * The X of the last ACTION_DOWN, in view coordinates, which ACTION_UP reads.
     */
    public float downX;

    public SwipeTouchListener(SwipeMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Set on every event, before the detector sees it, so the detector's callbacks work with
        // this row's item.
        adapter.selectedItem = adapter.getItem(position);
        adapter.gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // The threshold is a fifth of the row width: a 500 px row needs a swipe over 100 px,
            // and shorter swipes change nothing.
            if (Math.abs(dx) > view.getWidth() / 5f) {
                View content = view.findViewById(adapter.contentId);
                float translation = content.getTranslationX();
                // A nonzero translation means a menu is open. A long enough swipe in either
                // direction then slides the content back to 0 over 200 ms; a positive translation
                // is the left menu.
                if (translation != 0) {
                    adapter.animateTranslation(view, 0, 200, adapter.contentId);
                    if (translation > 0) {
                        adapter.onLeftMenuChanged(view, false);
                    } else {
                        adapter.onRightMenuChanged(view, false);
                    }
                } else if (dx < 0 && adapter.rightButtonCount > 0) {
                    // On a closed row, a leftward swipe opens the right menu only when it has
                    // buttons.
                    adapter.animateTranslation(view, adapter.rightOffset, 200, adapter.contentId);
                    adapter.onRightMenuChanged(view, true);
                } else if (dx > 0 && adapter.leftButtonCount > 0) {
                    adapter.animateTranslation(view, adapter.leftOffset, 200, adapter.contentId);
                    adapter.onLeftMenuChanged(view, true);
                }
            }
        }
        // Always consumes the event, so the row keeps receiving the gesture through ACTION_UP.
        return true;
    }
}
