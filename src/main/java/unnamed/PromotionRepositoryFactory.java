/*
 * Supplies a PromotionRepository built from the database, PromService and RemoteConfig providers.
 */
package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.prom.network.PromService;

public final class PromotionRepositoryFactory implements Provider<PromotionRepository> {
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<EpgDatabase> databaseProvider;
    public final Provider<PromService> serviceProvider;

    /**
     * Arguments follow the repository constructor's order (database, service, remote config); the
     * order the fields are declared in has no effect.
     */
    public PromotionRepositoryFactory(Provider<EpgDatabase> databaseProvider, Provider<PromService> serviceProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.databaseProvider = databaseProvider;
        this.serviceProvider = serviceProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    /**
     * Each call creates a new PromotionRepository from fresh provider values. Nothing is cached
     * here.
     */
    @Override
    public PromotionRepository get() {
        return new PromotionRepository(this.databaseProvider.get(), this.serviceProvider.get(), this.remoteConfigProvider.get());
    }
}
