package unnamed

internal class EventStateUpdater(
        private val eventKeys: List<LocalDate>,
        private val sourceTag: NetworkError
) : UnaryFunction<Map<LocalDate, DateInfo>, Map<LocalDate, DateInfo>> {

    /**
     * Returns a new map and leaves the input unchanged. Every key in eventKeys must already be
     * present, or the !! lookup throws.
     */
    override fun invoke(localDateDownloadStateMap: Map<LocalDate, DateInfo>): Map<LocalDate, DateInfo> {
        val copy = CollectionUtils.copyToLinkedHashMap(localDateDownloadStateMap)
        for (localEventKey in eventKeys) {
            val oldInfo = copy[localEventKey]!!
            // Keeps the day period and replaces only the status and error.
            copy[localEventKey] = DateInfo(oldInfo.dayPeriod,
                    DownloadStatus.ERROR, sourceTag)
        }
        return copy
    }
}
