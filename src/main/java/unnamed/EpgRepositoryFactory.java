/*
 * Supplies an EpgRepository through the Provider interface. Each get() call builds a new
 * repository around the database the provider returns.
 */
package unnamed;

import javax.inject.Provider;

public final class EpgRepositoryFactory implements Provider<EpgRepository> {
    public final Provider<EpgDatabase> provider;

    public EpgRepositoryFactory(Provider<EpgDatabase> provider) {
        this.provider = provider;
    }

    @Override
    public EpgRepository get() {
        return new EpgRepository(this.provider.get());
    }
}
