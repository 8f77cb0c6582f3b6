package unnamed

import io.reactivex.subjects.BehaviorSubject

/**
 * The guide's channel data: the database it is stored in, and the last channels and groups
 * written there (EpgDatabaseWriter publishes them after storing).
 */
class EpgRepository(@JvmField val databaseManager: EpgDatabase) {

    @JvmField
    val channelsSubject: BehaviorSubject<ChannelsAndGroups> = BehaviorSubject.create()
}
