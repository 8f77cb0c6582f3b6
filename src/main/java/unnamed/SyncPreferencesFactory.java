/*
 * Builds a new SyncPreferences around the SharedPreferences supplied by the injected provider,
 * once per get() call.
 */
package unnamed;

import android.content.SharedPreferences;
import javax.inject.Provider;

public final class SyncPreferencesFactory implements Provider<SyncPreferences> {
    public final Provider<SharedPreferences> preferencesProvider;

    public SyncPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SyncPreferences get() {
        return new SyncPreferences(preferencesProvider.get());
    }
}
