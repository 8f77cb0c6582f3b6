/*
 * Injection provider that creates a new NetworkMonitor on each get(). It passes the Context taken
 * from its context provider at that call.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import nz.co.qualatix.network.util.NetworkMonitor;

public final class NetworkMonitorFactory implements Provider<NetworkMonitor> {
    public final Provider<Context> contextProvider;

    public NetworkMonitorFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NetworkMonitor get() {
        return new NetworkMonitor(contextProvider.get());
    }
}
