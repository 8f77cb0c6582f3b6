/*
 * Provider that builds a new DatabaseMigrater on each get with the object file helper and the
 * shared preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import javax.inject.Provider;
import nz.co.qualatix.database.migration.DatabaseMigrater;

public final class DatabaseMigraterFactory implements Provider<DatabaseMigrater> {
    public final Provider<ObjectFileHelper> objectFileHelperProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public DatabaseMigraterFactory(Provider<ObjectFileHelper> objectFileHelperProvider, Provider<SharedPreferences> preferencesProvider) {
        this.objectFileHelperProvider = objectFileHelperProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public DatabaseMigrater get() {
        // The object file helper's provider is passed on unresolved, while the preferences are
        // fetched here at get time.
        return new DatabaseMigrater(objectFileHelperProvider, preferencesProvider.get());
    }
}
