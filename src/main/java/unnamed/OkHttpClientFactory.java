/*
 * Injection provider for an OkHttpClient. Each get() builds a new client in which every request
 * passes through a UserAgentInterceptor made from the RequestHeaders provider.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Provider<OkHttpClient> {

	public final AuthHeaders module;
	public final Provider<RequestHeaders> userAgentProvider;


	public OkHttpClientFactory(AuthHeaders module, Provider<RequestHeaders> userAgentProvider) {

		this.module = module;
		this.userAgentProvider = userAgentProvider;
	}


	@Override
	public OkHttpClient get() {
		// The user agent source is resolved once per client built.
		RequestHeaders userAgentSource = userAgentProvider.get();

		TimeUnit timeUnit = TimeUnit.SECONDS;
		// 20-second connect, read and write timeouts.
		OkHttpClient client = new OkHttpClient.Builder()
							.connectTimeout(20L, timeUnit)
							.readTimeout(20L, timeUnit)
							.writeTimeout(20L, timeUnit)
							.addInterceptor(new UserAgentInterceptor(userAgentSource))
							.build();
		// Keeps the non-null contract of an injected @Provides method; OkHttp's build() returns a
		// client, so this check does not fire.
		Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
		return client;
	}
}
