/*
 * Holds references to the EPG database, a reminder repository and a remote-record DAO.
 */
package unnamed

class ReminderStore(
    private val databaseManager: EpgDatabase,
    private val reminderDao: ReminderRepository,
    private val remoteRecordDao: RemoteRecordDao
) {
}
