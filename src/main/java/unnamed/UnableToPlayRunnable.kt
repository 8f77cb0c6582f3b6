package unnamed

import android.content.Context

/**
 * The "unable to play" dialog's positive button: sends the user to the player app's store page.
 */
class UnableToPlayRunnable(private val handler: UnableToPlayHandler, private val context: Context) : Runnable {
    override fun run() = handler.openStore(context)
}
