package unnamed;

import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import nz.co.qualatix.loading.LoadingActivity;

/**
 * First startup check: Google Play services must be available; then the security provider is
 * updated (ProviderInstallHandler). A resolvable problem shows Play services' own dialog (request
 * 2404) and reports the error once it is dismissed.
 */
public final class GooglePlayServicesCheck implements CompletableOnSubscribe {
    public final LoadingActivity activity;

    public GooglePlayServicesCheck(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(activity);
        if (status == ConnectionResult.SUCCESS) {
            ProviderInstaller.installIfNeededAsync(activity, new ProviderInstallHandler(activity, emitter));
        } else if (availability.isUserResolvableError(status)) {
            PlayServicesErrorTask task = new PlayServicesErrorTask(emitter);
            Dialog dialog = availability.getErrorDialog(activity, status, 2404);
            dialog.setOnDismissListener(d -> task.run());
            dialog.show();
        } else {
            emitter.onError(new LoadingActivity.GooglePlayServicesNotAvailableException(
                    "Google play services not available - status " + status));
        }
    }
}
