package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Resets the item view and notifies the item animator once the animation ends.
 */
public class ItemAnimationListener extends AnimatorListenerAdapter {

    public final RecyclerView.a0 viewHolder;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    // item animator running the animation
    public final he itemAnimator;


    public ItemAnimationListener(he itemAnimator, RecyclerView.a0 viewHolder , ViewPropertyAnimator animation, View itemView) {
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
        animator = animation;
        this.itemView = itemView;
    }


    @Override
    public void onAnimationEnd(Animator animator) {

        // Detach first so this listener does not fire again if the animator is reused.
        this.animator.setListener(null);

        // Restore full opacity so the reused item view is not left faded.
        itemView.setAlpha(1);

        itemAnimator.g(viewHolder);
        itemAnimator.r.remove(viewHolder);
        itemAnimator.q();

    }

    @Override
    public void onAnimationStart(Animator animator) {

        Objects.requireNonNull(itemAnimator);
    }


}
