/*
 * Injection provider that builds a new NzTimeZoneProvider on every get(), using the Context its
 * provider returns then.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class NzTimeZoneProviderFactory implements Provider<NzTimeZoneProvider> {
    public final Provider<Context> contextProvider;

    public NzTimeZoneProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NzTimeZoneProvider get() {
        return new NzTimeZoneProvider(contextProvider.get());
    }
}
