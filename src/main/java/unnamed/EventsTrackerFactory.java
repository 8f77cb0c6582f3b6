/*
 * Supplies an EventsTracker wrapping the FirebaseAnalytics instance that its provider returns.
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;
import javax.inject.Provider;

public final class EventsTrackerFactory implements Provider<EventsTracker> {
    public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    public EventsTrackerFactory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
        this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    }

    @Override
    public EventsTracker get() {
        // The analytics provider is resolved on each call, and a new tracker is created every
        // time.
        return new EventsTracker(firebaseAnalyticsProvider.get());
    }
}
