/*
 * Supplies RequestHeaders built from the device info that the injected provider returns, and
 * constructs a new instance on each get() call.
 */
package unnamed;

import javax.inject.Provider;

public final class RequestHeadersFactory implements Provider<RequestHeaders> {
    public final Provider<DeviceInfo> deviceInfoProvider;

    public RequestHeadersFactory(Provider<DeviceInfo> deviceInfoProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public RequestHeaders get() {
        return new RequestHeaders(deviceInfoProvider.get());
    }
}
