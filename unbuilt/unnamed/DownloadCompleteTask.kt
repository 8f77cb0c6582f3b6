package unnamed

class DownloadCompleteTask(private val presenter: EventSyncController) : Action {

    override fun run() {
        Logger.log(3, "EventSync", "All downloads complete")
        AnalyticsProvider.analytics.sync("From Grid", "Pull to Refresh", "Refresh")
        // The sync time is stored before updateNow runs and before the state returns to idle.
        val lastSync = TimeUtils.currentTimeMillis()
        presenter.syncManager.settings.lastSync = lastSync
        presenter.syncManager.updateNow(false)
        presenter.downloadState.onNext(DownloadCallState.idle)
    }
}
