/*
 * Runnable for the migration dialog's login choice. It starts LoginActivity for a result, so the
 * answer comes back to the loading activity with request code 123.
 */
package unnamed;

import android.content.Intent;

import nz.co.qualatix.loading.LoadingActivity;
import nz.co.qualatix.usersession.LoginActivity;

/** Migration dialog "Login": opens the login screen (request 123). */
public final class MigrationLoginClickListener implements Runnable {
    public final LoadingActivity activity;

    public MigrationLoginClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 123);
    }
}
