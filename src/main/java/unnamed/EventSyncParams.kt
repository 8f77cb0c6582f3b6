/*
 * Holds a ProgrammeSettings and a RemoteConfig together as one read-only value.
 */
package unnamed

class EventSyncParams(
    val programmeSettings: ProgrammeSettings,
    val config: RemoteConfig
)
