package unnamed

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Shares a programme as text through the system chooser. The event waits in the cache under
 * Shared_Event_From_Program_Details_Fragment until DrawerActivity.onActivityResult tracks it.
 */
class ShareEventAction(private val eventBeanCache: AppCache) {

    fun execute(activity: AppCompatActivity, event: BasicEvent) {
        eventBeanCache.put("Shared_Event_From_Program_Details_Fragment", event)
        val text = "${event.title} - ${event.subtitle ?: event.channelNumber}, ${formatRelativeDate(event.startTime)}"
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, event.title)
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivityForResult(Intent.createChooser(send, null), SHARE_REQUEST)
    }

    companion object {
        const val SHARE_REQUEST = 6856
    }
}
