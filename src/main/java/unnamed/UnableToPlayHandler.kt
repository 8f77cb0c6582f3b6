package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Sends the user to the store page of the player app, which is not installed.
 */
class UnableToPlayHandler {

    fun openStore(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PLAYER_PACKAGE")))
        } catch (e: ActivityNotFoundException) {
            // No store app: the store's web page instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$PLAYER_PACKAGE")))
        }
    }

    companion object {
        const val PLAYER_PACKAGE = "nz.co.solrovik.skyconrad"
    }
}
