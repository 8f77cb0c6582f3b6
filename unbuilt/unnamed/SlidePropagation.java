/*
 * Staggers the start of a slide transition's views. Each view's delay grows with its distance from
 * the slide edge plus its sideways offset from the epicenter. That distance is scaled by the scene
 * root's width or height and by a third of the transition's duration.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

import java.util.WeakHashMap;

public class SlidePropagation extends TransitionPropagation {
    public int slideEdge = Gravity.BOTTOM;

    @Override
    public long getStartDelay(ViewGroup viewGroup, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        TransitionValues values;
        int directionMultiplier;
        float maxDistance;
        if (startValues == null && endValues == null) {
            return 0L;
        }
        Rect epicenter = transition.getEpicenter();
        // A view with no end values, or one visible at the start, is measured at its start
        // position with a negative sign; any other view is measured at its end position with a
        // positive sign.
        if (endValues == null || getViewVisibility(startValues) == 0) {
            values = startValues;
            directionMultiplier = -1;
        } else {
            values = endValues;
            directionMultiplier = 1;
        }
        int viewX = getViewCoordinate(values, 0);
        int viewY = getViewCoordinate(values, 1);
        int[] viewLocation = new int[2];
        viewGroup.getLocationOnScreen(viewLocation);
        int viewLeft = viewLocation[0] + Math.round(viewGroup.getTranslationX());
        int viewTop = viewLocation[1] + Math.round(viewGroup.getTranslationY());
        int viewRight = viewLeft + viewGroup.getWidth();
        int viewBottom = viewTop + viewGroup.getHeight();
        // Without an epicenter, the centre of the scene root on screen is used.
        int centerViewPositionX = epicenter != null ? epicenter.centerX() : (viewLeft + viewRight) / 2;
        int centerViewPositionY = epicenter != null ? epicenter.centerY() : (viewTop + viewBottom) / 2;
        int side = this.slideEdge;
        int endSide = Gravity.RIGHT;
        // In a right-to-left layout, start resolves to right and end to left.
        if (side == Gravity.START) {
            WeakHashMap<View, ViewState> weakHashMap = ViewRegistry.views;
            side = viewGroup.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? Gravity.RIGHT : Gravity.LEFT;
        } else if (side == Gravity.END) {
            WeakHashMap<View, ViewState> weakHashMap2 = ViewRegistry.views;
            if (viewGroup.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                endSide = Gravity.LEFT;
            }
            side = endSide;
        }
        float distance = 0;
        // Distance runs from the opposite edge along the slide axis, plus the perpendicular offset
        // from the epicenter. For example, with BOTTOM and the root's top at 0, a view at y 600
        // lying 100 px across from the centre gives 700.
        if (side == Gravity.LEFT) {
            distance = viewRight - viewX + Math.abs(centerViewPositionY - viewY);
        } else if (side == Gravity.RIGHT) {
            distance = viewX - viewLeft + Math.abs(centerViewPositionY - viewY);
        } else if (side == Gravity.TOP) {
            distance = viewBottom - viewY + Math.abs(centerViewPositionX - viewX);
        } else if (side == Gravity.BOTTOM) {
            distance = viewY - viewTop + Math.abs(centerViewPositionX - viewX);
        }
        int edge = this.slideEdge;
        // START and END count as horizontal here because this reads the unresolved field, not the
        // resolved side.
        if (edge == Gravity.LEFT || edge == Gravity.RIGHT || edge == Gravity.START || edge == Gravity.END) {
            maxDistance = viewGroup.getWidth();
        } else {
            maxDistance = viewGroup.getHeight();
        }
        float distanceMultiplier = distance / maxDistance;
        long duration = transition.mDuration;
        // A negative duration is treated as 300 ms.
        if (duration < 0) {
            duration = 300;
        }
        // Example: with a duration of 300, an entering view at distance 700 in a root 1400 high
        // gets 300/3 × 0.5 = 50 ms, and a leaving view at the same spot gets -50.
        return Math.round((duration * directionMultiplier) / 3.0f * distanceMultiplier);
    }
}
