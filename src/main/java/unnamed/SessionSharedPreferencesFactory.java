package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

/**
 * The second preferences file of the app, read by SessionManager beside the main preferences.
 */
public final class SessionSharedPreferencesFactory implements Provider<SharedPreferences> {
    public final AppContext module;

    public SessionSharedPreferencesFactory(AppContext module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return module.getApplication().getSharedPreferences("session_preferences", Context.MODE_PRIVATE);
    }
}
