/*
 * Holds the cache, remote config, database and reminder menu builder for an event detail screen.
 * It also nests a view holder that looks up the detail views once from a given root view and
 * forwards action-button clicks, together with the bound event, to an optional listener.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import nz.co.qualatix.R
import nz.co.qualatix.event.detail.EventActionButtonLayout

class EventDetailController(
    val cache: AppCache,
    val configsManager: RemoteConfig,
    val databaseManager: EpgDatabase,
    val reminderPopupHelper: ReminderMenuBuilder
) {

    class EventDetailViewHolder(view: View) {
        val titleView: TextView = view.findViewById(R.id.event_detail_title)

        val channelNumberView: TextView = view.findViewById(R.id.event_detail_channel_number)

        val channelImageView: ImageView = view.findViewById(R.id.event_detail_channel_image)

        val timeRatingView: TextView = view.findViewById(R.id.event_detail_time_rating)

        val durationGenreView: TextView = view.findViewById(R.id.event_detail_duration_genre)

        val synopsisView: TextView = view.findViewById(R.id.event_detail_synopsis)

        val actionButtonLayout: EventActionButtonLayout = view.findViewById(R.id.event_detail_action_button_layout)

        var actionListener: ((View, action: EventDetailAction, BasicEvent) -> Unit)? = null

        var currentEvent: BasicEvent? = null

        init {
            // The listener and event are read when a click happens, not at setup, so either may be
            // assigned or replaced later; a click while either is null is dropped.
            actionButtonLayout.clickListener = { actionView, action ->
                val listener = actionListener
                val event = currentEvent
                if (listener != null && event != null) {
                    listener(actionView, action, event)
                }
            }
        }

    }

    companion object

}
