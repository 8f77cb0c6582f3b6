/*
 * Supplies empty start and repeat callbacks, so subclasses need only implement onAnimationEnd,
 * which stays abstract.
 */
package unnamed

import android.view.animation.Animation

abstract class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {
        // default implementation, NO-OP
    }

    override fun onAnimationStart(animation: Animation) {
        // default implementation, NO-OP
    }
}
