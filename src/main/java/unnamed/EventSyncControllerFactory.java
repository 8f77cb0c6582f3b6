/*
 * Creates an EventSyncController from seven dependencies, each supplied by its own provider: an
 * Android Context, the event service, the EPG database, the time-zone provider, programme
 * settings, sync parameters and the network monitor.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import nz.co.qualatix.event.network.EventService;
import nz.co.qualatix.network.util.NetworkMonitor;

public final class EventSyncControllerFactory implements Provider<EventSyncController> {
    public final Provider<Context> contextProvider;
    public final Provider<EventService> eventServiceProvider;
    public final Provider<EpgDatabase> epgDatabaseProvider;
    public final Provider<NzTimeZoneProvider> nzTimeZoneProvider;
    public final Provider<ProgrammeSettings> programmeSettingsProvider;
    public final Provider<EventSyncParams> eventSyncParamsProvider;
    public final Provider<NetworkMonitor> networkMonitorProvider;

    /**
     * The constructor only stores the providers, so building the factory creates no dependency,
     * and an error thrown by a provider surfaces later, inside get().
     */
    public EventSyncControllerFactory(Provider<Context> contextProvider, Provider<EventService> eventServiceProvider, Provider<EpgDatabase> epgDatabaseProvider, Provider<NzTimeZoneProvider> nzTimeZoneProvider, Provider<ProgrammeSettings> programmeSettingsProvider, Provider<EventSyncParams> eventSyncParamsProvider, Provider<NetworkMonitor> networkMonitorProvider) {
        this.contextProvider = contextProvider;
        this.eventServiceProvider = eventServiceProvider;
        this.epgDatabaseProvider = epgDatabaseProvider;
        this.nzTimeZoneProvider = nzTimeZoneProvider;
        this.programmeSettingsProvider = programmeSettingsProvider;
        this.eventSyncParamsProvider = eventSyncParamsProvider;
        this.networkMonitorProvider = networkMonitorProvider;
    }

    @Override
    public EventSyncController get() {
        // Java evaluates the arguments left to right, so the seven providers are resolved in the
        // listed order. Each call builds a new controller with whatever instances the providers
        // hand out.
        return new EventSyncController(contextProvider.get(), eventServiceProvider.get(), epgDatabaseProvider.get(), nzTimeZoneProvider.get(), programmeSettingsProvider.get(), eventSyncParamsProvider.get(), networkMonitorProvider.get());
    }
}
