/*
 * Decides, once the terms text arrives, whether loading can go on to download events or must first
 * open the terms screen. A stored terms version that differs from the activity's status code
 * clears any earlier acceptance, so the acceptance check that follows sees the terms as not
 * accepted.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import io.reactivex.functions.Consumer;

import nz.co.qualatix.loading.LoadingActivity;
import nz.co.qualatix.tandc.TermsAndConditionsChangedActivity;

public final class TermsResultConsumer implements Consumer<String> {
    public final LoadingActivity activity;

    @Override
    public final void accept(String termsText) {
        // -1 is the default when no version has been saved, so on the first run the versions
        // differ unless statusCode is itself -1.
        int versionCode = activity.epgPreferences.preferences.getInt("termsandconditionsversion2", -1);
        int currentVersion = activity.statusCode;
        if (currentVersion != versionCode) {
            activity.epgPreferences.preferences.edit().putInt("termsandconditionsversion2", currentVersion).apply();
            SharedPreferences.Editor editor = activity.epgPreferences.preferences.edit();
            editor.remove("termsandconditionsaccepted");
            editor.apply();
        }

        if (activity.epgPreferences.isTermsAccepted()) {
            activity.downloadEvents();
        } else {
            // Both launches use request code 1. The second adds the "changed" extra and runs only
            // once "firstload" has been stored as false, so on a first load with terms not
            // accepted nothing is started here.
            if (activity.termsChanged) {
                activity.startActivityForResult(new Intent(activity, TermsAndConditionsChangedActivity.class), 1);
            } else {
                if (!activity.epgPreferences.preferences.getBoolean("firstload", true)) {
                    Intent intent = new Intent(activity, TermsAndConditionsChangedActivity.class);
                    intent.putExtra("changed", true);
                    activity.startActivityForResult(intent, 1);
                }
            }
        }
    }

    public TermsResultConsumer(LoadingActivity activity) {
        super();
        this.activity = activity;
    }
}
