package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements InstanceProvider {

	public final AuthHeaders module;
	public final InstanceProvider<UserAgentSource> userAgentProvider;


	public OkHttpClientProvider(AuthHeaders module, InstanceProvider<UserAgentSource> userAgentProvider) {

		this.module = module;
		this.userAgentProvider = userAgentProvider;
	}


	@Override
	public Object get() {
		// The user agent source is resolved once per client built.
		UserAgentSource userAgentSource = userAgentProvider.get();

		TimeUnit timeUnit1 = TimeUnit.SECONDS;
		// 20-second connect, read and write timeouts. Interceptors run in the order added, so
		// monitoring sees the request before the user agent header is applied.
		OkHttpClient builder = new OkHttpClient.Builder()
							.connectTimeout(20L, timeUnit1)
							.readTimeout(20L, timeUnit1)
							.writeTimeout(20L, timeUnit1)
							.addInterceptor(new MonitoringInterceptor())
							.addInterceptor(new UserAgentInterceptor(new BoundValueSupplier(userAgentSource)))
							.build();
		Objects.requireNonNull(builder, "Cannot return null from a non-@Nullable @Provides method");
		return builder;
	}
}
