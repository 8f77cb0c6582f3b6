package unnamed

import io.reactivex.functions.Function

/**
 * Handle the outcome of a CallObject
 */
class EventListMapper<T : ResponseData, R>(private val eventListener: EventSyncController.CallObject) : Function<Outcome<T>, Pair<Outcome<T>, EventSyncController.CallObject>> {

    /**
     * Pairs each outcome with its CallObject so downstream code knows which call produced it.
     */
    override fun apply(eventListOutcome: Outcome<T>): Pair<Outcome<T>, EventSyncController.CallObject> = Pair(eventListOutcome, eventListener)

}
