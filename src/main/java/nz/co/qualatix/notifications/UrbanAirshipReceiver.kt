/*
 * Opens the app's loading screen in a fresh task when a push notification is tapped, clearing any
 * existing back stack.
 */
package nz.co.qualatix.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import com.urbanairship.AirshipReceiver
import nz.co.qualatix.loading.LoadingActivity

class UrbanAirshipReceiver : AirshipReceiver() {

    override fun onNotificationOpened(
        context: Context,
        notificationInfo: AirshipReceiver.NotificationInfo
    ): Boolean {
        Log.d("PushNotificationsHelper", "Notification opened, launch loading activity")
        val intent = Intent(context, LoadingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        // Returning true tells Airship the open was handled, so it launches no default activity.
        return true
    }

}
