/*
 * Wraps the SharedPreferences taken from its provider in a new EpgPreferences on each get().
 */
package unnamed;

import android.content.SharedPreferences;
import javax.inject.Provider;

public final class EpgPreferencesFactory implements Provider<EpgPreferences> {
    public final Provider<SharedPreferences> preferencesProvider;

    public EpgPreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public EpgPreferences get() {
        // The preferences provider is resolved per call, not when the factory is constructed.
        return new EpgPreferences(preferencesProvider.get());
    }
}
