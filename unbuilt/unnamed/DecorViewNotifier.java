/*
 * Runnable passing the given activity's window decor view to DecorViewRegistry.listener, doing
 * nothing when none is registered.
 */
package unnamed;

import android.app.Activity;

public final class DecorViewNotifier implements Runnable {

    public Activity activity;

    public DecorViewNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (DecorViewRegistry.listener != null) {
            DecorViewRegistry.listener.notifyDecorView(activity.getWindow().getDecorView());
        }
    }
}
