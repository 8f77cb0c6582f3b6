/*
 * Finishes one item removal in a DefaultItemAnimator when its ViewPropertyAnimator ends. The
 * listener detaches itself, the view gets full opacity back, and the item animator's bookkeeping
 * is updated in a set order.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Resets the item view and notifies the item animator once the animation ends.
 */
public class ItemAnimationListener extends AnimatorListenerAdapter {

    public final RecyclerView.ViewHolder viewHolder;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    // item animator running the animation
    public final DefaultItemAnimator itemAnimator;


    public ItemAnimationListener(DefaultItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder , ViewPropertyAnimator animation, View itemView) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        animator = animation;
        this.itemView = itemView;
    }


    @Override
    public void onAnimationEnd(Animator animator) {

        // A view's ViewPropertyAnimator is reused, so clearing the listener keeps it from firing
        // again on that view's later animations.
        this.animator.setListener(null);

        itemView.setAlpha(1);

        itemAnimator.dispatchRemoveFinished(viewHolder);
        // The holder must leave mRemoveAnimations before dispatchFinishedWhenDone is called,
        // because that method reports all animations finished only once none are still running.
        itemAnimator.mRemoveAnimations.remove(viewHolder);
        itemAnimator.dispatchFinishedWhenDone();

    }

    @Override
    public void onAnimationStart(Animator animator) {

        Objects.requireNonNull(itemAnimator);
    }


}
