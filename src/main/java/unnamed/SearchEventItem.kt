/*
 * Binds one event search result into a row view. It shows or hides the expand and collapse buttons
 * from child presence and selection, and picks the background from isEnabled. It fills in the
 * title, synopsis, date, time, rating, length, genre and channel cell. Clicks on the row pass the
 * event to clickListener, and the two collapse buttons call expandCallback with true or false.
 * copyWithChildren rebuilds the item with new children and keeps the same event, channel and
 * listener.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import nz.co.qualatix.R
import nz.co.qualatix.epggrid.cells.EPGGridChannelCell

class SearchEventItem(
    val event: BasicEvent,
    private val channel: ItemWrapper?,
    enabled: Boolean,
    children: List<ViewItem>,
    private val clickListener: (BasicEvent) -> Unit,
    selected: Boolean
) : ViewItem(ItemViewType.EVENT, event.sourceId, enabled, children, selected) {

    private val defaultBackgroundRes = R.color.transparent
    private val selectedBackgroundRes = R.color.lightgrey2

    override fun bind(view: View, expandCallback: (Boolean) -> Unit) {
        view.findViewById<LinearLayout>(R.id.collapse_button_expanded).visibility =
                visibility(hasChildren && selected)
        view.findViewById<LinearLayout>(R.id.collapse_button_collapsed).visibility =
                visibility(hasChildren && !selected)
        view.findViewById<LinearLayout>(R.id.container).setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                when (isEnabled) {
                    true -> selectedBackgroundRes
                    else -> defaultBackgroundRes
                }
            )
        )

        // The label count is getCount() minus one, passed as both the plural quantity and the
        // format argument. For example, a count of 4 gives 3.
        with(getCount().let { (it - 1) }) {
            view.findViewById<TextView>(R.id.collapse_button_collapsed_text).text =
                    view.resources.getQuantityString(
                        R.plurals.search_event_item_expand_button,
                        this,
                        this
                    )
        }
        view.findViewById<LinearLayout>(R.id.collapse_button_expanded).setOnClickListener {
            expandCallback(false)
        }
        view.findViewById<LinearLayout>(R.id.collapse_button_collapsed).setOnClickListener {
            expandCallback(true)
        }

        val context = view.context
        val resources = context.resources

        view.findViewById<LinearLayout>(R.id.container).setOnClickListener { clickListener(event) }
        view.findViewById<TextView>(R.id.title_text).text = event.title
        view.findViewById<TextView>(R.id.synopsis_text).text = event.synopsis
        view.findViewById<FrameLayout>(R.id.reminder_icon_container).visibility =
                (if (event.reminderSet) View.VISIBLE else View.GONE)
        view.findViewById<FrameLayout>(R.id.remote_record_icon_container).visibility =
                (if (event.recordingScheduled) View.VISIBLE else View.GONE)
        // The pattern gives the full weekday name, the day number without padding, the short month
        // name and a four-digit year.
        val startDay = event.startTime.toString("EEEE d MMM yyyy")
        val startTime = formatTime(event.startTime)
        val endTime = formatTime(event.endTime)
        view.findViewById<TextView>(R.id.date_text).text = resources.getString(
            R.string.search_result_date_and_rating, *arrayOf<Any>(
                startDay, startTime, endTime, event.rating?.let { it.trim().toString() }
                        .isNullOrEmpty().let { isNullOrEmpty ->
                    if (isNullOrEmpty) "" else "[${event.rating}]"
                }
            )
        )

        // Integer division drops leftover seconds. For example, 150 seconds becomes 2 minutes.
        val minutes = event.durationSecs / 60
        var lengthText = resources.getQuantityString(R.plurals.search_result_length_unit, minutes, minutes)
        view.findViewById<TextView>(R.id.misc_info_text).apply {
            event.genre?.let {
                // Genre is added to the length text only when it is non-blank. A blank or null
                // genre leaves just the length.
                if (!it.trim().toString().isNullOrEmpty()) {
                    lengthText =
                            resources.getString(R.string.search_result_length_and_genre, lengthText, event.genre)
                }
            }
            text = lengthText
        }
        view.findViewById<EPGGridChannelCell>(R.id.channel).bind(channel)
        view.findViewById<RelativeLayout>(R.id.channel).isEnabled = false
        // In automation builds, the content description tells enabled rows ("child") apart from
        // the rest ("parent").
        if (BuildMode.isAutomation) {
            view.contentDescription = if (isEnabled) "child" else "parent"
        }
    }

    /**
     * A null selected keeps the current selection, and isEnabled is carried over unchanged.
     */
    override fun copyWithChildren(children: List<ViewItem>, selected: Boolean?) =
        SearchEventItem(
            event,
            channel,
            isEnabled,
            children,
            clickListener,
            selected ?: this.selected
        )
}
