package unnamed

import nz.co.qualatix.event.network.EventListResponse

/**
 * Whether an event list response carries events.
 */
internal val hasEventsPredicate = predicate@{ eventListResponse: EventListResponse ->
    return@predicate eventListResponse.events != null
}
