/*
 * Supplies a ProgrammeSettings on request. Each get() builds a new one from whatever
 * SyncPreferences and ProgressListener the two injected providers return at that moment.
 */
package unnamed;

import javax.inject.Provider;

public final class ProgrammeSettingsFactory implements Provider<ProgrammeSettings> {
    public final Provider<SyncPreferences> syncPreferencesProvider;
    public final Provider<ProgressListener> progressListenerProvider;

    public ProgrammeSettingsFactory(Provider<SyncPreferences> syncPreferencesProvider, Provider<ProgressListener> progressListenerProvider) {
        this.syncPreferencesProvider = syncPreferencesProvider;
        this.progressListenerProvider = progressListenerProvider;
    }

    @Override
    public ProgrammeSettings get() {
        // Arguments are passed in the order the ProgrammeSettings constructor takes them: sync
        // preferences first, then the listener.
        return new ProgrammeSettings(syncPreferencesProvider.get(), progressListenerProvider.get());
    }
}
