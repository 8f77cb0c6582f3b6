/*
 * Supplies a fresh DeviceInfo on every get() call, built from whatever Context the injected
 * provider returns at that moment.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class DeviceInfoFactory implements Provider<DeviceInfo> {
    public final Provider<Context> contextProvider;

    public DeviceInfoFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceInfo get() {
        return new DeviceInfo(contextProvider.get());
    }
}
