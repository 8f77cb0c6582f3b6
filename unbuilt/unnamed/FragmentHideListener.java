/*
 * Runs when a fragment's animation ends: it ends the container's view transition for the view,
 * unregisters itself, and sets the fragment's view to GONE if the fragment is marked hidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class FragmentHideListener
extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final Fragment fragment;

    public FragmentHideListener(xa fragmentManager, ViewGroup viewGroup, View view, Fragment fragment) {
        this.container = viewGroup;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.view);
        // Removing itself keeps a reused animator from repeating this work.
        animator.removeListener(this);
        View view = this.fragment.mView;
        if (view != null && this.fragment.mHidden) {
            view.setVisibility(View.GONE);
        }
    }
}
