/*
 * Handles the version check result while loading: when an update is required it shows a
 * non-cancelable dialog and leaves the emitter pending, otherwise it completes the emitter and
 * with it the Completable it belongs to. The dialog gets a DismissCallback built from the
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import androidx.fragment.app.FragmentManager;
import io.reactivex.CompletableEmitter;
import io.reactivex.functions.Consumer;

import nz.co.qualatix.R;
import nz.co.qualatix.loading.LoadingActivity;

public final class UpgradeCheckConsumer implements Consumer<VersionCheckResult> {
    public final LoadingActivity activity;
    public final CompletableEmitter callback;

    public UpgradeCheckConsumer(LoadingActivity loadingActivity, CompletableEmitter listener) {
        this.activity = loadingActivity;
        this.callback = listener;
    }

    @Override
    public final void accept(VersionCheckResult versionCheckResult) {
        LoadingActivity loadingActivity = this.activity;
        CompletableEmitter listener = this.callback;
        if (versionCheckResult.getUpdateRequired()) {
            Log.d("LoadingActivity", "Upgrade is forced");
            FragmentManager supportFragmentManager = loadingActivity.getSupportFragmentManager();
            DismissCallback dismissCallback = new DismissCallback(loadingActivity);
            String message = versionCheckResult.getMessage();
            // Button label comes from the force_update_button string; the message is taken
            // unchanged from the result.
            String string = loadingActivity.getString(R.string.force_update_button);
            // Non-cancelable dialog that forces the update
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putString("positive", string);
            bundle.putBoolean("cancelable", false);
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setArguments(bundle);
            dialog.setDismissCallback(dismissCallback);
            // Shown under the tag "dialogtag" in the activity's support fragment manager, where it
            // can later be looked up by that tag.
            dialog.show(supportFragmentManager, "dialogtag");
            return;
        }
        // Only this branch signals completion.
        Log.d("LoadingActivity", "No upgrade is necessary");
        listener.onComplete();
    }
}
