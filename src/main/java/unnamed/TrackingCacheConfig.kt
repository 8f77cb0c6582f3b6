/*
 * Bundles an app cache with an events tracker so both pass as one value.
 */
package unnamed

class TrackingCacheConfig(
    val cache: AppCache,
    val eventsTrackingManager: EventsTracker,
)
