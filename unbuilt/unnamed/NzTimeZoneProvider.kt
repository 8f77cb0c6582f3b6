package unnamed

import android.content.Context

class NzTimeZoneProvider(val context: Context) {

    val tag = "AppDateManager"

    init {
        try {
            // If the ID is rejected, the error is logged and the device's default zone is used.
            nzTimeZone = DateTimeZone.forID("Pacific/Auckland")
        } catch (illegalArgumentException: IllegalArgumentException) {
            Logger3.error(tag, illegalArgumentException)
            nzTimeZone = DateTimeZone.getDefault()
        }
    }

    fun createNzDateHelper(): DateTimeBuilder {
        val zone = nzTimeZone
        return DateTimeBuilder(zone)
    }
}
