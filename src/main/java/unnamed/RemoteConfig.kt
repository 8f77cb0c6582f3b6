package unnamed

import android.content.Context
import com.google.gson.reflect.TypeToken
import nz.co.qualatix.config.ChannelOrder

/**
 * The app's remote settings (Firebase Remote Config) with the app's defaults.
 */
class RemoteConfig(context: Context, private val progressListener: ProgressListener) :
    RemoteConfigManager(BuildMode.isDebug, mapOf("channel_order" to emptyList<ChannelOrder>())) {

    fun getString(key: String): String = getStringConfig(key)

    fun getInt(key: String): Int = getIntConfig(key)

    /** The channel order set remotely as a JSON list; an unreadable value is reported and read as empty. */
    fun getChannelOrder(): List<ChannelOrder> = try {
        gson.fromJson<List<ChannelOrder>>(getString("channel_order"), object : TypeToken<List<ChannelOrder>>() {}.type) ?: emptyList()
    } catch (e: RuntimeException) {
        progressListener.onError(e)
        emptyList()
    }
}
