/*
 * Reports the outcome of the Play Services security provider install to a Completable emitter.
 * Success completes the emitter. Failure shows the Play Services error dialog for the error code
 * and passes the emitter to a ProviderUpdateTask once the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import io.reactivex.CompletableEmitter;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import nz.co.qualatix.loading.LoadingActivity;

public class ProviderInstallHandler implements ProviderInstaller.ProviderInstallListener {

        public final LoadingActivity activity;
        public final CompletableEmitter callback;

public ProviderInstallHandler(LoadingActivity activity, CompletableEmitter callback) {

        this.activity = activity;
        this.callback = callback;
        }

@Override
public void onProviderInstalled() {
        Log.v("LoadingActivity", "Security Provider is installed");
        callback.onComplete();
        }

@Override
public void onProviderInstallFailed(int errorCode, Intent intent) {
final ProviderUpdateTask task = new ProviderUpdateTask(callback);

// The third argument is the request code used for the dialog's resolution result.
final Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, 2404);
        // The task runs however the dialog is dismissed, and until then the emitter is left
        // pending.
        dialog.setOnDismissListener(d -> task.run());
        dialog.show();
        }
}
