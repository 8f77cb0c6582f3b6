/*
 * Lists the four actions on an event's detail screen. Each pairs a drawable resource for its icon
 * with a string resource for its accessibility text, and both are read through the getters.
 */
package unnamed

import nz.co.qualatix.R

enum class EventDetailAction(
    private val imageId: Int,
    private val accessStringId: Int
) {
    ACTION_REMINDER(
        R.drawable.ic_reminder_black,
        R.string.event_detail_action_reminder_access
    ),
    ACTION_SHARE(
        R.drawable.ic_share_black,
        R.string.event_detail_action_share_access
    ),
    ACTION_REMOTE_RECORD(
        R.drawable.ic_series_record_transr,
        R.string.event_detail_action_record_access
    ),
    ACTION_SKYGO(
        R.drawable.ic_skygo,
        R.string.event_detail_action_skygo_access
    );

    private val id: Int

    init {
        id = ordinal
    }

    /**
     * Returns a resource ID, not text, so callers must resolve it through Resources before showing
     * it.
     */
    fun getAccessStringId(): Int {
        return accessStringId
    }

    fun getImageId(): Int {
        return imageId
    }
}
