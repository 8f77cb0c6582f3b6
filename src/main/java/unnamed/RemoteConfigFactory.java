/*
 * Supplies RemoteConfig. Each get() builds a new one from the current Context and
 * ProgressListener. The listener is the one RemoteConfig.getChannelOrder reports unreadable
 * channel-order JSON to.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class RemoteConfigFactory implements Provider<RemoteConfig> {
    public final Provider<Context> contextProvider;
    public final Provider<ProgressListener> progressListenerProvider;

    public RemoteConfigFactory(Provider<Context> contextProvider, Provider<ProgressListener> progressListenerProvider) {
        this.contextProvider = contextProvider;
        this.progressListenerProvider = progressListenerProvider;
    }

    @Override
    public RemoteConfig get() {
        return new RemoteConfig(contextProvider.get(), progressListenerProvider.get());
    }
}
