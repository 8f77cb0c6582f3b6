package unnamed

import org.joda.time.LocalDate

/**
 * Adapter for applying an update to a map of LocalDate to DaySyncInfo
 */
internal class EventMapUpdater(
    private val call: EventSyncController.CallObject,
    private val status: DownloadStatus
) : (Map<LocalDate, DaySyncInfo>) -> Map<LocalDate, DaySyncInfo> {

    override fun invoke(currentMap: Map<LocalDate, DaySyncInfo>): Map<LocalDate, DaySyncInfo> {
        // It is copied and never modified, and the copy is returned.
        val updatedMap = currentMap.toMutableMap()
        val dateInfo = DaySyncInfo(call.dayPeriod, status)
        // Keyed by dayPeriod's local date, so an existing entry for that date is replaced.
        updatedMap.put(call.dayPeriod.toLocalDate(), dateInfo)
        return updatedMap
    }
}
