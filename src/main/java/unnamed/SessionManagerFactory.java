/*
 * Builds a new UserSessionManager on each get() call from six injected providers. Five of them are
 * resolved at that moment, and the record DAO provider is handed over unresolved.
 */
package unnamed;

import android.content.SharedPreferences;

import javax.inject.Provider;

import nz.co.qualatix.usersession.UserRepo;

public final class SessionManagerFactory implements Provider<UserSessionManager> {

	/**
	 * The two SharedPreferences providers have the same type, so only their order in the
	 * constructor keeps session preferences and general preferences apart.
	 */
	public final Provider<SharedPreferences> sessionPreferencesProvider;
	public final Provider<SharedPreferences> preferencesProvider;
	public final Provider<RemoteRecordDao> remoteRecordDaoProvider;
	public final Provider<UserRepo> userRepoProvider;
	public final Provider<ProgrammeSettings> programmeSettingsProvider;
	public final Provider<EpgDatabase> epgDatabaseProvider;


	public SessionManagerFactory(Provider<SharedPreferences> sessionPreferencesProvider, Provider<SharedPreferences> preferencesProvider, Provider<RemoteRecordDao> remoteRecordDaoProvider, Provider<UserRepo> userRepoProvider, Provider<ProgrammeSettings> programmeSettingsProvider, Provider<EpgDatabase> epgDatabaseProvider) {
		this.sessionPreferencesProvider = sessionPreferencesProvider;
		this.preferencesProvider = preferencesProvider;
		this.remoteRecordDaoProvider = remoteRecordDaoProvider;
		this.userRepoProvider = userRepoProvider;
		this.programmeSettingsProvider = programmeSettingsProvider;
		this.epgDatabaseProvider = epgDatabaseProvider;
	}


	@Override
	public UserSessionManager get() {
		// remoteRecordDaoProvider is passed without calling get(), which leaves it to
		// UserSessionManager to decide when and how often the DAO is obtained.
		return new UserSessionManager(this.sessionPreferencesProvider.get(), this.preferencesProvider.get(), this.remoteRecordDaoProvider, this.userRepoProvider.get(), this.programmeSettingsProvider.get(), this.epgDatabaseProvider.get());
	}
}
