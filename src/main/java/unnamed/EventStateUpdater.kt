package unnamed

import org.joda.time.LocalDate

internal class EventStateUpdater(
        private val eventKeys: List<LocalDate>,
        private val sourceTag: NetworkError?
) : (Map<LocalDate, DaySyncInfo>) -> Map<LocalDate, DaySyncInfo> {

    /**
     * Returns a new map and leaves the input unchanged. Every key in eventKeys must already be
     * present, or the !! lookup throws.
     */
    override fun invoke(localDateDownloadStateMap: Map<LocalDate, DaySyncInfo>): Map<LocalDate, DaySyncInfo> {
        val copy = LinkedHashMap(localDateDownloadStateMap)
        for (localEventKey in eventKeys) {
            val oldInfo = copy[localEventKey]!!
            // Keeps the day period and replaces only the status and error.
            copy[localEventKey] = DaySyncInfo(oldInfo.dayPeriod,
                    DownloadStatus.ERROR, sourceTag)
        }
        return copy
    }
}
