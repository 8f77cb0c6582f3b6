package unnamed;

import javax.inject.Provider;

public final class DelegatingProvider implements Provider {
    public final Provider<EpgDatabase> provider;

    public DelegatingProvider(Provider<EpgDatabase> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Every get() builds a new repository around whatever the wrapped provider returns.
        return new EpgRepository(this.provider.get());
    }
}
