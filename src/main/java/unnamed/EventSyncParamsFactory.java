/*
 * Builds EventSyncParams from programme settings and remote configuration, both obtained from
 * their providers on each get().
 */
package unnamed;

import javax.inject.Provider;

public final class EventSyncParamsFactory implements Provider<EventSyncParams> {
    public final Provider<ProgrammeSettings> programmeSettingsProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;

    public EventSyncParamsFactory(Provider<ProgrammeSettings> programmeSettingsProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.programmeSettingsProvider = programmeSettingsProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public EventSyncParams get() {
        // Every call constructs a new EventSyncParams, and the factory itself keeps only the two
        // providers.
        return new EventSyncParams(programmeSettingsProvider.get(), remoteConfigProvider.get());
    }
}
