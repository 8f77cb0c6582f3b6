/*
 * Ends a remove animation run by ListItemAnimator. When it ends, it detaches itself from the
 * view's animator, resets alpha and translation so the recycled view looks normal again, reports
 * the removal finished, drops the holder from the pending removals and asks the item animator to
 * signal when all of its work is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.Objects;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator itemAnimator;
    public final ListItemAnimator.AnimationInfo info;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public HideAnimatorListener(ListItemAnimator itemAnimator, ListItemAnimator.AnimationInfo info, ViewPropertyAnimator animator, View itemView) {
        this.itemAnimator = itemAnimator;
        this.info = info;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Objects.requireNonNull(itemAnimator);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The ViewPropertyAnimator belongs to the view and is reused, so without this the listener
        // would fire again for later animations on the view.
        animator.setListener(null);
        itemView.setAlpha(1);
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
        itemAnimator.dispatchRemoveFinished(info.holder);
        itemAnimator.mPendingRemovals.remove(info.holder);
        itemAnimator.dispatchFinishedWhenDone();
    }
}
