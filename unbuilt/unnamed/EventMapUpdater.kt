package unnamed

/**
 * Adapter for applying an update to a map of LocalDate to DateInfo
 */
internal class EventMapUpdater(
    private val eventInfo: EventSyncController.CallObject,
    private val channel: DownloadStatus
) : UnaryFunction {

    @SuppressWarnings("unchecked")
    override fun invoke(p1: Any?): Any? {
        // Input must be non-null. It is copied and never modified, and the copy is returned.
        val currentMap = (p1 as Map<Any?, Any?>?)!!
        val updatedMap = currentMap.toMutableMap()
        val dateInfo = DateInfo(eventInfo.dayPeriod, channel)
        // Keyed by dayPeriod's local date, so an existing entry for that date is replaced.
        updatedMap.put(eventInfo.dayPeriod.toLocalDate(), dateInfo)
        return updatedMap
    }
}
