/*
 * Routes a tapped event detail action to the code that handles it: reminders go to the
 * controller's popup helper, and sharing and remote recording build their own helpers. The player
 * action launches an installed app, or shows an error dialog when that app is missing. The handler
 * is itself a function of view, action and event, so it can be passed anywhere that callback shape
 * is expected.
 */
package unnamed

import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import nz.co.qualatix.R

/**
 * Runs the tapped detail action for one event. Recording and the error dialog need the activity
 * to be an AppCompatActivity.
 */
class ActionClickHandler(
        val parent: EventDetailController,
        val activity: AppCompatActivity
) : (View, EventDetailAction, BasicEvent) -> Unit {

    /**
     * The action view is used only as the anchor for the reminder menu; the other branches ignore
     * it.
     */
    override fun invoke(actionView: View, action: EventDetailAction, clickedEvent: BasicEvent) {
        when (action) {
            EventDetailAction.ACTION_REMINDER -> parent.reminderPopupHelper.showReminderMenu(
                    activity = activity,
                    event = clickedEvent,
                    anchorView = actionView
            )

            // Each tap builds a new ShareEventAction from the controller's cache.
            EventDetailAction.ACTION_SHARE -> ShareEventAction(
                    eventBeanCache = parent.cache
            ).execute(
                    activity = activity,
                    event = clickedEvent
            )

            EventDetailAction.ACTION_REMOTE_RECORD -> {
                RemoteRecordHelper.create(activity).record(activity, clickedEvent)
            }

            EventDetailAction.ACTION_SKYGO -> {
                val unableToPlayHandler = UnableToPlayHandler()

                // The package lookup throws NameNotFoundException when the app is not installed,
                // so the try expression turns install status into a Boolean before any launch is
                // tried.
                val hasPlayerApp = try {
                    activity.packageManager.getPackageInfo("nz.co.solrovik.skyconrad", PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }

                if (hasPlayerApp) {
                    activity.startActivity(activity.packageManager.getLaunchIntentForPackage("nz.co.solrovik.skyconrad"))
                } else {
                    val dialog = ErrorDialogFragment.newInstance(R.string.unable_to_play_title, R.string.unable_to_play_description)
                    // A new UnableToPlayHandler is made for each tap and wrapped, with the
                    // activity, as the positive button's action.
                    dialog.setPositiveButton(null, 0, UnableToPlayRunnable(unableToPlayHandler, activity))
                    dialog.withNegativeButton()
                    dialog.show(activity.supportFragmentManager, "unable_to_play")
                }
            }
        }
    }
}
