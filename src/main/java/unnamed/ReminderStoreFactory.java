/*
 * Supplies a ReminderStore. Each get() builds a new store from the EpgDatabase, ReminderRepository
 * and RemoteRecordDao its providers return at that moment.
 */
package unnamed;

import javax.inject.Provider;

public final class ReminderStoreFactory implements Provider<ReminderStore> {
    public final Provider<EpgDatabase> epgDatabaseProvider;
    public final Provider<ReminderRepository> reminderRepositoryProvider;
    public final Provider<RemoteRecordDao> remoteRecordDaoProvider;

    public ReminderStoreFactory(Provider<EpgDatabase> epgDatabaseProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<RemoteRecordDao> remoteRecordDaoProvider) {
        this.epgDatabaseProvider = epgDatabaseProvider;
        this.reminderRepositoryProvider = reminderRepositoryProvider;
        this.remoteRecordDaoProvider = remoteRecordDaoProvider;
    }

    @Override
    public ReminderStore get() {
        // Arguments follow the ReminderStore constructor's order: database, reminder repository,
        // recording DAO.
        return new ReminderStore(epgDatabaseProvider.get(), reminderRepositoryProvider.get(), remoteRecordDaoProvider.get());
    }
}
