package unnamed;

import android.animation.ValueAnimator;

public class DrawableAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final kf drawable;
    public final kf.a animState;

    public DrawableAnimatorUpdater(kf drawable, kf.a animState) {
        this.drawable = drawable;
        this.animState = animState;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Assumes the animator yields floats; any other value type makes this cast throw.
        float animationProgress = (float) animation.getAnimatedValue();
        drawable.d(animationProgress, animState);
        drawable.a(animationProgress, animState, false);
        // Redraw after both updates so the frame shows the new progress.
        drawable.invalidateSelf();
    }
}
