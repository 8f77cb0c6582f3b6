/*
 * Opens the sync state's preferences file from the application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

/**
 * The preferences file of the event sync state (SyncPreferences).
 */
public final class SyncSharedPreferencesFactory implements Provider<SharedPreferences> {
    public final AppContext module;

    public SyncSharedPreferencesFactory(AppContext module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        // getSharedPreferences returns the same instance for the same name within a process, so
        // repeated calls share one file and its in-memory cache; MODE_PRIVATE limits access to
        // this app.
        return module.getApplication().getSharedPreferences("sync_preferences", Context.MODE_PRIVATE);
    }
}
