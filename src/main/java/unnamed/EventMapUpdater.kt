package unnamed

import org.joda.time.LocalDate

/**
 * Adapter for applying an update to a map of LocalDate to DateInfo
 */
internal class EventMapUpdater(
    private val eventInfo: EventSyncController.CallObject,
    private val channel: DownloadStatus
) : (Map<LocalDate, DaySyncInfo>) -> Map<LocalDate, DaySyncInfo> {

    override fun invoke(p1: Map<LocalDate, DaySyncInfo>): Map<LocalDate, DaySyncInfo> {
        // It is copied and never modified, and the copy is returned.
        val currentMap = p1
        val updatedMap = currentMap.toMutableMap()
        val dateInfo = DaySyncInfo(eventInfo.dayPeriod, channel)
        // Keyed by dayPeriod's local date, so an existing entry for that date is replaced.
        updatedMap.put(eventInfo.dayPeriod.toLocalDate(), dateInfo)
        return updatedMap
    }
}
