/*
 * Runs a deferred fragment transition step. Both fragments, the pop flag and the transition state
 * are captured as final fields at construction, so the work can be posted and run later. When run,
 * they go to FragmentTransitionHelper.runTransition with a final false argument. Only after that,
 * and only if a target view was supplied, is the epicenter updater asked to position the epicenter
 * from that view and rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentTransitionRunnable implements Runnable {
    public final TransitionState transitionImpl;
    public final View targetView;
    public final boolean isPop;
    public final Fragment fromFragment;
    public final Rect epicenterRect;
    public final Fragment toFragment;
    public final TransitionEpicenterUpdater epicenterUpdater;

    public FragmentTransitionRunnable(Fragment fromFragment,
                                      Fragment toFragment,
                                      boolean isPop,
                                      TransitionState transitionImpl,
                                      View targetView,
                                      TransitionEpicenterUpdater epicenterUpdater,
                                      Rect epicenterRect) {
        this.fromFragment = fromFragment;
        this.toFragment = toFragment;
        this.isPop = isPop;
        this.transitionImpl = transitionImpl;
        this.targetView = targetView;
        this.epicenterUpdater = epicenterUpdater;
        this.epicenterRect = epicenterRect;
    }

    @Override
    public void run() {
        FragmentTransitionHelper.runTransition(this.fromFragment, this.toFragment, this.isPop, this.transitionImpl, false);

        // With a null targetView the updater is never touched, so epicenterUpdater may then be
        // null.
        if (this.targetView != null) {
            this.epicenterUpdater.updateEpicenter(this.targetView, this.epicenterRect);
        }
    }
}
