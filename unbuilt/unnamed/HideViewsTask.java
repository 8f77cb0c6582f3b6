/*
 * A Runnable holding a list of views by reference; run passes that list to
 * FragmentTransition.setViewVisibility with View.INVISIBLE.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentTransition;

import java.util.ArrayList;

public final class HideViewsTask implements Runnable {
    public final ArrayList views;

    public HideViewsTask(ArrayList views) {
        this.views = views;
    }

    @Override // java.lang.Runnable
    public void run() {
        FragmentTransition.setViewVisibility(this.views, View.INVISIBLE);
    }
}
