/*
 * RecyclerView that keeps a typed reference to an EPGGridLayoutManager and, while a fling settles,
 * stops intercepting touches that fall on the visible slider band.
 */
package nz.co.qualatix.epggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class EpgGridRecyclerView extends RecyclerView {
    public EPGGridLayoutManager epgLayoutManager;

    public EpgGridRecyclerView(Context context) {
        super(context);
    }

    public String getScrollStateString() {
        int scrollState = getScrollState();
        if (scrollState != SCROLL_STATE_IDLE) {
            // Maps the scroll state to its constant's name, UNKNOWN for any other value.
            return scrollState != SCROLL_STATE_DRAGGING ? scrollState != SCROLL_STATE_SETTLING ? "UNKNOWN" : "SCROLL_STATE_SETTLING" : "SCROLL_STATE_DRAGGING";
        }
        return "SCROLL_STATE_IDLE";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.epgLayoutManager != null && getScrollState() == SCROLL_STATE_SETTLING) {
            EPGGridLayoutManager manager = this.epgLayoutManager;
            boolean touchOnSlider = true;
            // The touch counts as on the slider only if the slider is shown, not scrolled fully
            // off, and y is above its visible bottom; e.g. sliderWidth 100, offset 40: y under 60.
            if (!manager.sliderVisible || manager.vertScrollOffset > manager.sliderWidth) {
                touchOnSlider = false;
            } else {
                float y = motionEvent.getY();
                if (!(y < manager.sliderWidth - manager.vertScrollOffset)) {
                    touchOnSlider = false;
                }
            }
            if (touchOnSlider) {
                // Returning false without calling super leaves the event to the child views
                // instead of the list taking it.
                return false;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Any other manager clears the reference, turning the slider check off.
        if (layoutManager instanceof EPGGridLayoutManager) {
            this.epgLayoutManager = (EPGGridLayoutManager) layoutManager;
        } else {
            this.epgLayoutManager = null;
        }
        super.setLayoutManager(layoutManager);
    }

    public EpgGridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EpgGridRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
