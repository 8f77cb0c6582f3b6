/*
 * Injection provider whose get() hands off to the static provide, so the same lookup can also run
 * without an instance.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import javax.inject.Provider;

/**
 * The app's main preferences: the default SharedPreferences of the application.
 */
public final class PreferencesProvider implements Provider<SharedPreferences> {
    public final AppContext module;

    public PreferencesProvider(AppContext module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return provide(module);
    }

    public static SharedPreferences provide(AppContext module) {
        // Uses the module's application context, so the preferences are not tied to an activity's
        // lifetime.
        return PreferenceManager.getDefaultSharedPreferences(module.getApplication());
    }
}
