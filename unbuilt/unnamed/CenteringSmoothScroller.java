/*
 * Smooth scroller that, while the target view has not yet been laid out, keeps scrolling toward it
 * in long linear runs, then eases it into place once it is found. onSeekTargetStep counts each
 * scrolled step off pendingDx and pendingDy and, when both reach zero, starts a new 10,000-pixel
 * run in the target's direction, recording that direction in lastDirection. onTargetFound reads
 * lastDirection to choose which edge of the view to align and computes a decelerating final
 * scroll. d() clears this shared state. Speed is fixed at construction from the screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CenteringSmoothScroller extends RecyclerView.SmoothScroller {
    /**
     * Unit vector of the latest seek run; it is null before the first run and after d(), in which
     * case onTargetFound scrolls only as far as needed to show the view.
     */
    public PointF lastDirection;
    
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    
    /**
     * Set to 25 / densityDpi, so one inch's worth of pixels takes 25 ms; at 160 dpi that is
     * 0.15625 ms per pixel.
     */
    public final float millisecondsPerPixel;
    
    /**
     * Distance still left from the current seek run; zero means a new run is needed.
     */
    public int pendingDx = 0;
    public int pendingDy = 0;
    
    public CenteringSmoothScroller(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.millisecondsPerPixel = calculateSpeedPerPixel(displayMetrics);
    }
    
    @Override
    public void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        if (b.x.y() == 0) {
            f();
            return;
        }
        
        // consume the step; once the remaining distance would change sign it is used up
        int remainingDx = pendingDx - dx;
        // For example, pendingDx 100 and a step of 30 leave 70; a step of 120 would leave -20, a
        // sign change, so it becomes 0; a pendingDx already at 0 also stays 0.
        if (pendingDx * remainingDx <= 0) {
            remainingDx = 0;
        }
        pendingDx = remainingDx;
        int remainingDy = pendingDy - dy;
        if (pendingDy * remainingDy <= 0) {
            remainingDy = 0;
        }
        pendingDy = remainingDy;
        
        if (pendingDx == 0 && pendingDy == 0) {
            PointF scrollVector = computeScrollVectorForPosition(a);
            if (scrollVector != null && (scrollVector.x != 0.0f || scrollVector.y != 0.0f)) {
                // Normalised to unit length: a vector (3, 4) has length 5 and becomes (0.6, 0.8),
                // giving pending distances of 6000 and 8000.
                float distance = (float) Math.sqrt((scrollVector.x * scrollVector.x) + (scrollVector.y * scrollVector.y));
                scrollVector.x /= distance;
                scrollVector.y /= distance;
                
                lastDirection = scrollVector;
                
                // keep scrolling a long way in the target's direction until the target view is laid out
                final int fakeDistance = 10_000;
                pendingDx = (int) (scrollVector.x * fakeDistance);
                pendingDy = (int) (scrollVector.y * fakeDistance);
                
                // At 160 dpi this is ceil(10000 × 0.15625) = 1563 ms.
                final int time = calculateTimeForScrolling(fakeDistance);
                
                final float overshootMultiplier = 1.2f;
                
                // Distance and time are written 1.2 times larger than the pending run, so 6000
                // becomes 7200 and 1563 ms becomes 1875.
                action.a = (int) (pendingDx * overshootMultiplier);
                action.b = (int) (pendingDy * overshootMultiplier);
                action.c = (int) (time * overshootMultiplier);
                action.e = linearInterpolator;
                action.f = true;
            } else {
                action.d = a;
                f();
            }
        }
    }
    
    @Override
    public void d() {
        // Zeroes the pending run and forgets the direction, so a later run starts fresh.
        pendingDy = pendingDx = 0;
        lastDirection = null;
    }
    
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Moving right gives 1 (align the end edge), moving left gives -1 (align the start edge),
        // and no horizontal motion or no recorded direction gives 0.
        int horizontalSide = lastDirection != null && lastDirection.x != 0f
                ? (lastDirection.x > 0f ? 1 : -1)
                : 0;
        RecyclerView.LayoutManager layoutManager = this.c;
        int dx;
        if (layoutManager != null && layoutManager.e()) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
            dx = computeScrollDistance(layoutManager.E(targetView) - params.leftMargin,
                    layoutManager.H(targetView) + params.rightMargin, layoutManager.O(),
                    layoutManager.p - layoutManager.P(), horizontalSide);
        } else {
            dx = 0;
        }
        
        int verticalSide = lastDirection != null && lastDirection.y != 0f
                ? (lastDirection.y > 0f ? 1 : -1)
                : 0;
        layoutManager = this.c;
        int dy = 0;
        if (layoutManager != null && layoutManager.f()) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
            dy = computeScrollDistance(layoutManager.I(targetView) - params.topMargin,
                    layoutManager.C(targetView) + params.bottomMargin, layoutManager.Q(),
                    layoutManager.q - layoutManager.N(), verticalSide);
        }
        // Time for the straight-line distance, divided by 0.3356: dx 300 and dy 400 give 500 px,
        // which is 79 ms at 160 dpi, and ceil(79 / 0.3356) = 236 ms.
        int time = (int) Math.ceil(calculateTimeForScrolling((int) Math.sqrt(dy * dy + dx * dx)) / 0.3356);
        
        // When nothing needs scrolling the time is 0 and the action is left unchanged.
        if (time > 0) {
            // The computed distances are negated before being stored.
            action.a = -dx;
            action.b = -dy;
            action.c = time;
            action.e = decelerateInterpolator;
            action.f = true;
        }
    }
    
    // snapPreference: -1 aligns the start, 1 aligns the end, 0 scrolls only as far as needed to show the view
    public int computeScrollDistance(int start, int end, int boxStart, int boxEnd, int snapPreference) {
        final int dx, dy;
        switch (snapPreference) {
            case 0:
                // Case 0 example: a view from 50 to 250 in a box from 0 to 200 gives 0 - 50 = -50,
                // which is not positive, then 200 - 250 = -50, which is negative, so -50 is
                // returned; a view already inside the box returns 0.
                dx = boxStart - start;
                if (dx > 0) {
                    return dx;
                }
                dy = boxEnd - end;
                if (dy < 0) {
                    return dy;
                }
                return 0;
            
            case 1:
                dx = boxEnd - end;
                return dx;
            
            case -1:
                dx = boxStart - start;
                return dx;
        }
        // Any preference other than -1, 0 or 1 throws.
        throw new IllegalArgumentException("snap preference should be one of the" +
                " constants defined in SmoothScroller, starting with SNAP_");
    }
    
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }
    
    public int calculateTimeForScrolling(int dx) {
        // Uses the absolute distance, so either direction takes the same time, and rounds up, so
        // any nonzero distance takes at least 1 ms.
        return (int) Math.ceil(Math.abs(dx) * millisecondsPerPixel);
    }
    
}
