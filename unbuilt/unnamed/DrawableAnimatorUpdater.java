/*
 * Animator update listener that, on each frame, applies the animated value to one ring of a
 * CircularProgressDrawable and then redraws the drawable.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class DrawableAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.Ring ring;

    public DrawableAnimatorUpdater(CircularProgressDrawable drawable, CircularProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; an animator with any other value type throws
        // ClassCastException here.
        float animationProgress = (float) animation.getAnimatedValue();
        drawable.updateRingColor(animationProgress, ring);
        drawable.applyTransformation(animationProgress, ring, false);
        // The redraw request makes this frame's color and transformation changes visible.
        drawable.invalidateSelf();
    }
}
