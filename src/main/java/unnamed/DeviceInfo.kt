/*
 * Describes the running device: a display string built once from the build brand and model, the
 * platform Android ID, and an instance id that is generated at random on first construction and
 * then kept in private shared preferences. Later constructions return that same id. The
 * description is computed in the companion object when the class loads, so every instance shares
 * it and the constructor only does the preference lookup and, at most once, the write.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.util.UUID

class DeviceInfo(appContext: Context) {
    val deviceDescription = DEVICE_DESCRIPTION

    @SuppressLint("HardwareIds")
    val androidId: String? = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

    val instanceId: String

    init {
        val prefs = appContext.getSharedPreferences("instance_id_prefs", Context.MODE_PRIVATE)
        val savedInstanceId = prefs.getString("instanceId", null)
        // A stored id takes priority, so the value stays the same across restarts until the app's
        // preferences are cleared.
        if (savedInstanceId != null) {
            instanceId = savedInstanceId
        } else {
            val generatedId = UUID.randomUUID().toString()
            instanceId = generatedId
            // apply() writes in the background; the field is already set, so this constructor does
            // not wait for the write to finish.
            prefs.edit().putString("instanceId", generatedId).apply()
        }
    }

    companion object {
        @JvmField
        val DEVICE_DESCRIPTION = "${Build.BRAND} ${describeModel(Build.DEVICE, Build.MODEL, Build.MODEL.getProperName())}"

        // The model's proper name, with the device code name when it differs from the model
        private fun describeModel(device: String, model: String, properModel: String): String =
            if (device.equals(model, ignoreCase = true)) properModel else "$properModel ($device)"

        // Upper-cases the first letter of every whitespace-separated word
        private fun String.getProperName(): String {
            if (TextUtils.isEmpty(this)) {
                return this
            } else {
                // Starts true so the first letter is capitalized. A digit after a space leaves it
                // true, so "ab 2c" becomes "Ab 2C", and with device "xyz" the description ends in
                // "Ab 2C (xyz)".
                var prevWhiteSpace = true
                return this.fold("", { accum, c ->
                    when {
                        prevWhiteSpace && c.isLetter() -> {
                            prevWhiteSpace = false
                            accum + c.toUpperCase()
                        }
                        c.isWhitespace() -> {
                            prevWhiteSpace = true
                            accum + c
                        }
                        else -> {
                            accum + c
                        }
                    }
                })
            }
        }
    }
}
