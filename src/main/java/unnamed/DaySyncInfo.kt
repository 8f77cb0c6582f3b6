package unnamed

import nz.co.qualatix.event.sync.DayPeriod

/** The download state of one day of listings, with the network error that failed it, if any. */
data class DaySyncInfo(
    val dayPeriod: DayPeriod,
    val status: DownloadStatus,
    val error: NetworkError? = null
)
