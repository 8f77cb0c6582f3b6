/*
 * Dependency-injection provider that assembles a HeadersInterceptor from three other providers.
 * Each get() builds a new interceptor, pulling request headers, SDK version and device info from
 * their providers at that moment.
 */
package unnamed;

import javax.inject.Provider;

public final class HeadersInterceptorFactory implements Provider<HeadersInterceptor> {
    public final Provider<RequestHeaders> requestHeadersProvider;
    public final Provider<SdkVersion> sdkVersionProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;

    public HeadersInterceptorFactory(Provider<RequestHeaders> requestHeadersProvider, Provider<SdkVersion> sdkVersionProvider, Provider<DeviceInfo> deviceInfoProvider) {
        this.requestHeadersProvider = requestHeadersProvider;
        this.sdkVersionProvider = sdkVersionProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public HeadersInterceptor get() {
        // Arguments follow the constructor order: request headers, then SDK version, then device
        // info.
        return new HeadersInterceptor(requestHeadersProvider.get(), sdkVersionProvider.get(), deviceInfoProvider.get());
    }
}
