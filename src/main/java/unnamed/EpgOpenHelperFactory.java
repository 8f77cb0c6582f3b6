/*
 * Supplies EpgOpenHelper objects through the javax.inject Provider interface. The context,
 * migrater and settings providers are stored at construction and read only when get() is called.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

import nz.co.qualatix.database.migration.DatabaseMigrater;

public final class EpgOpenHelperFactory implements Provider<EpgOpenHelper> {
	public final Provider<Context> contextProvider;
	public final Provider<DatabaseMigrater> databaseMigraterProvider;
	public final Provider<ProgrammeSettings> programmeSettingsProvider;

	public EpgOpenHelperFactory(Provider<Context> contextProvider, Provider<DatabaseMigrater> databaseMigraterProvider, Provider<ProgrammeSettings> programmeSettingsProvider) {
		this.contextProvider = contextProvider;
		this.databaseMigraterProvider = databaseMigraterProvider;
		this.programmeSettingsProvider = programmeSettingsProvider;
	}

	@Override
	public EpgOpenHelper get() {
		// Each call builds a new helper from whatever the three providers return at that moment.
		return new EpgOpenHelper(contextProvider.get(), databaseMigraterProvider.get(), programmeSettingsProvider.get());
	}
}
