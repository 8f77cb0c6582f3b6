package unnamed;

import nz.co.qualatix.prom.network.PromService;

public final class ViewModelFactory implements Provider {
    public final Provider<RemoteConfig> cacheProvider;
    public final Provider<EpgDatabase> repositoryProvider;
    public final Provider<PromService> serviceProvider;

    public ViewModelFactory(Provider<EpgDatabase> repositoryProvider, Provider<PromService> serviceProvider, Provider<RemoteConfig> cacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.serviceProvider = serviceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Each call creates a new EpgRepository2 from fresh provider values. Nothing is cached here.
     */
    @Override
    public Object get() {
        return new EpgRepository2(this.repositoryProvider.get(), this.serviceProvider.get(), this.cacheProvider.get());
    }
}
