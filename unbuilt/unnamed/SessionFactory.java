package unnamed;

import android.content.SharedPreferences;

import nz.co.qualatix.usersession.UserRepo;

/**
 * Builds a new UserSessionManager on every get() call.
 */
public final class SessionFactory implements InstanceProvider {

	public final InstanceProvider<SharedPreferences> prefsProvider;
	public final InstanceProvider<SharedPreferences> secondPrefsProvider;
	public final InstanceProvider<RemoteRecordDao> remoteRecordDaoProvider;
	public final InstanceProvider<UserRepo> userRepoProvider;
	public final InstanceProvider<ProgrammeSettings> programmeSettingsProvider;
	public final InstanceProvider<EpgDatabase> epgDatabaseProvider;


	public SessionFactory(InstanceProvider<SharedPreferences> prefsProvider, InstanceProvider<SharedPreferences> secondPrefsProvider, InstanceProvider<RemoteRecordDao> remoteRecordDaoProvider, InstanceProvider<UserRepo> userRepoProvider, InstanceProvider<ProgrammeSettings> programmeSettingsProvider, InstanceProvider<EpgDatabase> epgDatabaseProvider) {
		this.prefsProvider = prefsProvider;
		this.secondPrefsProvider = secondPrefsProvider;
		this.remoteRecordDaoProvider = remoteRecordDaoProvider;
		this.userRepoProvider = userRepoProvider;
		this.programmeSettingsProvider = programmeSettingsProvider;
		this.epgDatabaseProvider = epgDatabaseProvider;
	}


	@Override
	public Object get() {
		// Every provider except the DAO provider is resolved at each call. The DAO provider itself
		// is passed on, so its lookup is deferred to the manager. The two SharedPreferences
		// providers share a type, so argument order alone decides which is which.
		return new UserSessionManager(this.prefsProvider.get(), this.secondPrefsProvider.get(), this.remoteRecordDaoProvider, this.userRepoProvider.get(), this.programmeSettingsProvider.get(), this.epgDatabaseProvider.get());
	}
}
