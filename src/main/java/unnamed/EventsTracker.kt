/*
 * Reports user actions to Firebase Analytics. Each track method that sends anything turns its
 * arguments into a source, an action, a category and a CustomDimensions value, and passes them to
 * sendEvent. sendEvent logs these values at debug level and copies the three labels and eight
 * dimensions into a Bundle. It then logs the bundle under the SELECT_CONTENT event name, so every
 * kind of action shares that one event and is told apart by the bundle's fields.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class EventsTracker(private val analytics: FirebaseAnalytics) {

    fun trackFavourite(added: Boolean, eventSource: String, channelName: String) {
        // The action is "Added" or "Removed" depending on the flag, and the category is always
        // "Favourite". Only the channel name dimension is set.
        sendEvent(eventSource, if (added) "Added" else "Removed", "Favourite", CustomDimensions(channelName = channelName))
    }

    fun trackProgramme(eventSource: String, eventAction: String, eventCategory: String, promotion: PromotedEvent) {
        val programmeName = promotion.title
        val channelName = promotion.channel
        // The programme time is sent as the text that the start time's toString() gives.
        val programmeTime = promotion.startTime.toString()
        sendEvent(eventSource, eventAction, eventCategory, CustomDimensions(channelName = channelName, programmeName = programmeName, programmeTime = programmeTime))
    }

    fun trackAction(eventSource: String, eventAction: String, eventCategory: String) {
        sendEvent(eventSource, eventAction, eventCategory)
    }

    /**
     * The default CustomDimensions() leaves all eight dimensions null, so trackAction sends only
     * the source, action and category.
     */
    fun sendEvent(eventSource: String, eventAction: String, eventCategory: String, customDimensions: CustomDimensions = CustomDimensions()) {
        Logger.log(Log.DEBUG, "EventsTracker", "source=$eventSource, action=$eventAction, category=$eventCategory, custom dimensions=$customDimensions")
        val bundle = Bundle()
        bundle.putString("event_source", eventSource)
        bundle.putString("event_category", eventCategory)
        bundle.putString("event_action", eventAction)

        // Null dimensions are still put into the bundle as null values, so the eight keys are
        // present in every event.
        bundle.putString("channel_name", customDimensions.channelName)
        bundle.putString("programme_name", customDimensions.programmeName)
        bundle.putString("programme_time", customDimensions.programmeTime)
        bundle.putString("search_term", customDimensions.searchTerm)
        bundle.putString("action_result", customDimensions.actionResult)
        bundle.putString("stb_manufacturer", customDimensions.stbManufacturer)
        bundle.putString("reminder_time", customDimensions.reminderTime)
        bundle.putString("generic_value", customDimensions.genericValue)

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    fun trackLoadMore(eventSource: String, week: Int) {
        // Only weeks 1 to 3 are reported. Any other value is logged as an error and dropped. For
        // example, week 2 is sent as "Week 2".
        if (week < 1 || week > 3) {
            Logger.log(Log.ERROR, "EventsTrackingManager", "Invalid week value when sending load more analytics: $week")
            return
        }
        sendEvent(eventSource, "Load More", "Extended EPG", CustomDimensions(genericValue = "Week " + week))
    }

    /**
     * Sends nothing when either the source or the event is null. Otherwise it sends what
     * trackEntity sends, with the start seconds as text; for example, startSecs 3600 is sent as
     * "3600".
     */
    fun trackEntityFromSource(eventSource: String ?, eventAction: String, eventCategory: String, event: BasicEvent?) {
        if (event != null && eventSource != null) {
            sendEvent(eventSource, eventAction, eventCategory, CustomDimensions(channelName = event.subtitle, programmeName = event.title,
                    programmeTime = event.startSecs.toString()
            ))
        }
    }

    fun trackEntity(eventSource: String, eventAction: String, eventCategory: String, event: BasicEvent?) {
        // A null event is dropped without any logging.
        if (event == null) {
            return
        }
        sendEvent(eventSource, eventAction, eventCategory, CustomDimensions(channelName = event.subtitle, programmeName = event.title,
                programmeTime = event.startSecs.toString()
        ))
    }
}

/** The custom dimensions sent with a tracked event; unset ones are sent as null. */
data class CustomDimensions(
    val channelName: String? = null,
    val programmeName: String? = null,
    val programmeTime: String? = null,
    val searchTerm: String? = null,
    val actionResult: String? = null,
    val stbManufacturer: String? = null,
    val reminderTime: String? = null,
    val genericValue: String? = null
)
