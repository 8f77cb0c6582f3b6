package unnamed;

import javax.inject.Provider;

import nz.co.qualatix.prom.network.PromService;

public final class EpgRepository2Factory implements Provider<EpgRepository2> {
    public final Provider<RemoteConfig> cacheProvider;
    public final Provider<EpgDatabase> repositoryProvider;
    public final Provider<PromService> serviceProvider;

    public EpgRepository2Factory(Provider<EpgDatabase> repositoryProvider, Provider<PromService> serviceProvider, Provider<RemoteConfig> cacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.serviceProvider = serviceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Each call creates a new EpgRepository2 from fresh provider values. Nothing is cached here.
     */
    @Override
    public EpgRepository2 get() {
        return new EpgRepository2(this.repositoryProvider.get(), this.serviceProvider.get(), this.cacheProvider.get());
    }
}
