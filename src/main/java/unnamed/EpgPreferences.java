/*
 * Wraps a SharedPreferences store that holds a terms-and-conditions accepted flag and a terms
 * text, and exposes it through one lazily created shared instance. The first getInstance call
 * builds that instance from the application context through PreferencesProvider. Later calls
 * return the same instance and ignore their context argument.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class EpgPreferences {

    public static EpgPreferences instance;
    public final SharedPreferences preferences;

    public EpgPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized EpgPreferences getInstance( Context context) {
        if (instance == null) {
            instance = new EpgPreferences(PreferencesProvider.provide(new AppContext((Application) context.getApplicationContext())));
        }
        return instance;
    }

    public boolean isTermsAccepted() {
        Log.v("EPGPreferences", "Getting terms and conditions accepted");
        // Returns false when the key has never been written.
        return preferences.getBoolean("termsandconditionsaccepted", false);
    }

    public String getTermsText() {
        return preferences.getString("termsandconditionstext", "");
    }

    public void setTermsAccepted() {
        Log.v("EPGPreferences", "Settings terms and conditions accepted");
        // apply saves in the background. Nothing here sets the flag back to false.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("termsandconditionsaccepted", true);
        edit.apply();
    }
}
