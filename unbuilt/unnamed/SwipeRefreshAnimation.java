/*
 * Drives a SwipeRefreshLayout's animation progress: on each frame the animation framework calls
 * applyTransformation, which passes the interpolated time straight to setAnimationProgress and
 * leaves the Transformation unchanged.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimation(SwipeRefreshLayout swipeRefreshLayout){
        layout = swipeRefreshLayout;
    }
    /**
     * interpolatedTime is the interpolated progress from 0 to 1, passed on each frame.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        layout.setAnimationProgress(interpolatedTime);
    }
}
