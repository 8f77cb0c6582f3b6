package unnamed

import org.joda.time.LocalDate

internal class EventStateUpdater(
        private val days: List<LocalDate>,
        private val error: NetworkError?
) : (Map<LocalDate, DaySyncInfo>) -> Map<LocalDate, DaySyncInfo> {

    /**
     * Returns a new map and leaves the input unchanged. Every key in days must already be
     * present, or the !! lookup throws.
     */
    override fun invoke(localDateDownloadStateMap: Map<LocalDate, DaySyncInfo>): Map<LocalDate, DaySyncInfo> {
        val copy = LinkedHashMap(localDateDownloadStateMap)
        for (day in days) {
            val oldInfo = copy[day]!!
            // Keeps the day period and replaces only the status and error.
            copy[day] = DaySyncInfo(oldInfo.dayPeriod,
                    DownloadStatus.ERROR, error)
        }
        return copy
    }
}
