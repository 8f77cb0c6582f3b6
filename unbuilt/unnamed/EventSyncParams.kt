package unnamed

/**
 * Bundles the sync settings repository and config provider passed together.
 */
class EventSyncParams(
    val eventSyncRepo: ProgrammeSettings,
    val configManager: ConfigProvider
)
