/*
 * Starts three animations together, one each on the ThanksFragment's image, title and subtitle
 * views, whenever the view tree reports a global layout.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;

public class AnimationStartListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ThanksFragment owner;
    public final Animation firstAnimation;
    public final Animation secondAnimation;
    public final Animation thirdAnimation;

    public AnimationStartListener(
            ThanksFragment owner,
            Animation firstAnimation, Animation secondAnimation,
            Animation thirdAnimation) {

        this.owner = owner;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
    }


    @Override
    public void onGlobalLayout() {

        // The three animations are started one after another on the same call, so they begin in
        // the same layout pass.
        owner.thanksImage.startAnimation(firstAnimation);
        owner.titleView.startAnimation(secondAnimation);
        owner.subtitleView.startAnimation(thirdAnimation);
    }
}
