package unnamed

import android.content.Context

/**
 * Display settings the screens share. Their extra layout passes are off unless enabled.
 */
class DataHolder(val context: Context) {

    @JvmField
    val settings = Settings()

    class Settings {
        @JvmField
        var enabled = false
    }
}
