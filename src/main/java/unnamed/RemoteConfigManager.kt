/*
 * Sets up Firebase Remote Config defaults and developer mode as soon as a subclass is built, then
 * reads typed values from it. The caller's defaults get three force-update keys added, and
 * non-primitive values are turned into JSON before being installed.
 */
package unnamed

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

abstract class RemoteConfigManager(val developerMode: Boolean, defaults: Map<String, Any>) {

    val remoteConfig = FirebaseRemoteConfig.getInstance()
    val gson = Gson()

    init {
        val localDefaults = defaults.toMutableMap()
        // putAll runs after copying, so these force-update values replace any the caller passed
        // under the same keys.
        localDefaults.putAll(mapOf("force_update_enable" to false, "force_update_version" to "", "force_update_message" to ""))
        val array = localDefaults
            .map { (k, v) -> k to if (v is String || v is Int || v is Boolean) v else gson.toJson(v) }.toMap()
        Log.d("ConfigManager", "Remote config defaults are set: $array")
        remoteConfig.setDefaults(array)

        // Setup debugging info if developer mode is enabled
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(developerMode).build()
        remoteConfig.setConfigSettings(remoteConfigSettings)
    }

    fun getIntConfig(configName: String): Int {
        // The long is narrowed with toInt, so values outside the Int range wrap.
        return remoteConfig.getLong(configName).toInt()
    }

    fun getStringConfig(configName: String): String {
        return remoteConfig.getString(configName)!!
    }
}
