package unnamed

import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import nz.co.qualatix.R
import nz.co.qualatix.channelguide.ChannelGuideActivity
import nz.co.qualatix.main.MainActivity
import nz.co.qualatix.prom.dailysports.DailySportsActivity
import nz.co.qualatix.prom.details.PromotionActivity
import nz.co.qualatix.reminder.RemindersActivity
import nz.co.qualatix.search.SearchActivity
import nz.co.qualatix.reminder.schedule
import org.joda.time.DateTime

/**
 * Builds the reminder popup for an event, then saves, schedules and tracks the reminder the user
 * picks.
 */
class ReminderMenuBuilder(private val cache: AppCache,
                          private val reminderDao: ReminderRepository) {

    fun showReminderMenu(activity: FragmentActivity, event: BasicEvent, anchorView: View): PopupMenu {
        val context = anchorView.context
        var popup = PopupMenu(context, anchorView, Gravity.START or Gravity.BOTTOM)
        val options = context.resources.getStringArray(R.array.reminder_times_names)
        // Parallel arrays: name i labels minutes value i, so both resources must have the same
        // length and order.
        val values = context.resources.getIntArray(R.array.reminder_times_values)

        val eventStart = event.getStartTime()
        val menu = popup.menu
        // Add menu items to ReminderPopup for each reminder option
        for (i in options.indices) {
            val text = options[i]
            val minutesBefore = values[i]

            // A value of 0 means the alert fires at the event's start time.
            val actualAlertTime = if (minutesBefore == 0) eventStart else eventStart.minusMinutes(minutesBefore)
            // Options whose alert time has already passed are left out of the menu.
            if (actualAlertTime.millis > System.currentTimeMillis()) {
                // The item id is the array index i, not the menu position, so skipped options
                // leave gaps in the ids.
                menu.add(Menu.NONE, i, Menu.NONE, text)
            }
        }
        // If we hide all menu options as the program starts too soon, then display a toast
        if (popup.menu.size() == 0) {
            // The popup is still shown afterwards, just empty.
            val toast = Toast.makeText(activity, "Event starts too soon to set a reminder", Toast.LENGTH_SHORT)
            toast.show()
        }

        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val posIndex = item.itemId
                // itemId is the array index set when the item was added, so this reads the same
                // minutes value.
                val minutesBefore = context.resources.getIntArray(R.array.reminder_times_values)[posIndex]
                // Calculate the reminder time in seconds
                try {
                    val now = System.currentTimeMillis()
                    val nowInSeconds = now / 1000
                    // For example, startSecs 3600 with 15 minutes gives an alert at 2700 seconds.
                    val selectedAlertTimeInSeconds: Long = event.startSecs - minutesBefore * 60
                    // Rechecked at click time, since time has moved on since the menu was built.
                    val secondsFromNow = selectedAlertTimeInSeconds - nowInSeconds

                    // Have they already chosen this option and set a reminder for this event?
                    // if so show an alert message to that effect and disallow another reminder
                    // for the same time
                    val existingReminders = reminderDao.getMinsBeforeByEvent()
                    // A missing entry for the event counts as not set; only the same minutes value
                    // blocks the choice.
                    val selectedAlertTimeAlreadySet = existingReminders[event.sourceId]?.equals(minutesBefore) ?: false

                    if (selectedAlertTimeAlreadySet) {
                        val message = activity.getString(R.string.reminder_already_set, minutesBefore)
                        val fragment = ErrorDialogFragment.newInstance(R.string.alert_already_set, 0)
                        fragment.blueprint.message = message
                        fragment.withPositiveButton()
                        fragment.show(activity.supportFragmentManager, "alert_set")
                        // Or has he chosen a reminder time that has already passed? Show an alert
                        // message.
                    } else if (secondsFromNow < 0) {
                        val fragment = ErrorDialogFragment.newInstance(
                                R.string.alert_time_already_passed,
                                R.string.alert_time_chosen_already_passed)
                        fragment.withPositiveButton()
                        fragment.show(activity.supportFragmentManager, "time_passed")
                        // Or has he opted for a reminder whose time is too soon? This happens if
                        // the reminder is at most 60 seconds from the current time.
                        // Show an alert message that the user cannot pick that option.
                    } else if (secondsFromNow in 0L..60L) {

                        val fragment = ErrorDialogFragment.newInstance(
                                R.string.alert_time_too_soon,
                                R.string.alert_time_too_soon_message)
                        fragment.withPositiveButton()
                        fragment.show(activity.supportFragmentManager, "alert_too_soon")
                        // We are good to save the reminder - i.e. it is more than 60 seconds
                        // in the future
                    } else {
                        // Steps run in order: store, schedule, track, toast. An exception in a
                        // later step still leaves the earlier steps done and shows the fatal error
                        // toast.
                        reminderDao.addReminder(event.sourceId, minutesBefore)

                        // Schedule the new alert
                        val alert = ReminderAlert(event.sourceId, event.title, event.startSecs, minutesBefore)
                        activity.schedule(alert)

                        trackReminderAdded(activity, event, minutesBefore)

                        // Converts seconds back to milliseconds for DateTime.
                        val alertDateTime = DateTime(selectedAlertTimeInSeconds * 1000)
                        val alertTime = formatTimeAmPm(alertDateTime)
                        val message = activity.getString(R.string.reminder_success_toast, alertTime)
                        val toast = Toast.makeText(activity, message,
                                Toast.LENGTH_LONG)
                        toast.show()
                    }
                } catch (e: Exception) {
                    Logger.error("ReminderDialogFragment", e)
                    val toast = Toast.makeText(activity,
                            R.string.reminder_fatal_error,
                            Toast.LENGTH_LONG)
                    toast.show()
                }

                // Returns true on every path, including errors, so the click is always consumed.
                return true
            }
        })
        popup.show()
        return popup
    }

    fun trackReminderAdded(activity: FragmentActivity, event: BasicEvent, minsBefore: Int) {
        // These hold class names compared below; a missing key gives null.
        val mainActivity = cache.map["main_active_screen"] as String?
        val secondActivity = cache.map["second_active_screen"] as String?

        Logger.log(Log.VERBOSE, "EventsTracker", "Tracking reminder")
        Logger.log(Log.VERBOSE, "EventsTracker", "Source activity: $mainActivity")
        Logger.log(Log.VERBOSE, "EventsTracker", "Source fragment: $secondActivity")

        // An unknown or missing screen gives null, and no tracking event is sent.
        val eventSource = when (mainActivity) {
            // Within MainActivity, any second screen other than "program_details", null included,
            // counts as the hero carousel.
            MainActivity::class.java.name -> when (secondActivity) {
                "program_details" -> "From Program Details - From Grid" // From Grid
                else -> "From Hero Carousel" // From Carousel
            }
            SearchActivity::class.java.name -> "From Search Results"
            RemindersActivity::class.java.name -> "From Program Details - From Reminders"
            ChannelGuideActivity::class.java.name -> "From Program Details - From Channel Details"
            PromotionActivity::class.java.name -> "From Promotional Content Detail"
            DailySportsActivity::class.java.name -> "From Daily Sports Picks"
            else -> null
        }

        val tracker = (componentFor(activity) as AppComponent).eventsTrackerProvider.get()
        eventSource?.let {
            tracker.sendEvent(
                    it, "Added", "Reminder",
                    CustomDimensions(
                            event.subtitle,
                            event.title,
                            programmeTime = event.startSecs.toString(),
                            reminderTime = minsBefore.toString()))
        }
    }
}
