/*
 * Supplies a TrackingCacheConfig built from the app cache and the events tracker, constructing a
 * new config on each get() call.
 */
package unnamed;

import javax.inject.Provider;

public final class TrackingCacheConfigFactory implements Provider<TrackingCacheConfig> {
    public final Provider<AppCache> appCacheProvider;
    public final Provider<EventsTracker> eventsTrackerProvider;

    public TrackingCacheConfigFactory(Provider<AppCache> appCacheProvider, Provider<EventsTracker> eventsTrackerProvider) {
        this.appCacheProvider = appCacheProvider;
        this.eventsTrackerProvider = eventsTrackerProvider;
    }

    @Override
    public TrackingCacheConfig get() {
        // Both providers are queried at call time, not in the constructor, so get() uses whatever
        // instances they return then.
        return new TrackingCacheConfig(appCacheProvider.get(), eventsTrackerProvider.get());
    }
}
