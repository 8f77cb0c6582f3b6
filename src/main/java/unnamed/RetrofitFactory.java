/*
 * Builds the Retrofit instance. Each get() takes a fresh builder and base HTTP client from their
 * providers, derives a copy of the client with a logging interceptor added, and plugs that client
 * into the builder. The amount of logging follows the level set for the "QualaTix" log tag but
 * never goes beyond headers.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider<Retrofit> {
    public final AuthHeaders module;
    public final Provider<OkHttpClient> baseClientProvider;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public RetrofitFactory(AuthHeaders authHeaders, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> baseClientProvider) {
        this.module = authHeaders;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.baseClientProvider = baseClientProvider;
    }

    @Override
    public Retrofit get() {
        AuthHeaders authHeaders = this.module;
        Retrofit.Builder builder = this.retrofitBuilderProvider.get();
        OkHttpClient okHttpClient = this.baseClientProvider.get();
        Objects.requireNonNull(authHeaders);
        Objects.requireNonNull(builder, "retrofitBuilder");
        Objects.requireNonNull(okHttpClient, "baseClient");
        // Headers is the ceiling on logging detail, so bodies are never logged, even when verbose
        // logging is enabled for the tag.
        HttpLoggingInterceptor.Level maxLevel = HttpLoggingInterceptor.Level.HEADERS;
        // newBuilder derives a separate client, so the shared base client gets no logging
        // interceptor.
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
        HttpLoggingInterceptor.Level requestedLevel = HttpLoggingInterceptor.Level.BASIC;
        // Verbose asks for bodies and debug asks for headers; any other level keeps basic request
        // lines.
        if (Log.isLoggable("QualaTix", Log.VERBOSE)) {
            requestedLevel = HttpLoggingInterceptor.Level.BODY;
        } else if (Log.isLoggable("QualaTix", Log.DEBUG)) {
            requestedLevel = maxLevel;
        }
        // Clamps by enum order (NONE, BASIC, HEADERS, BODY): a requested BODY becomes HEADERS,
        // while BASIC or HEADERS pass through unchanged.
        HttpLoggingInterceptor.Level effectiveLevel = requestedLevel.ordinal() <= maxLevel.ordinal() ? requestedLevel : maxLevel;
        HttpLoggingInterceptor loggingInterceptor = AuthHeaders.Companion.loggingInterceptor(effectiveLevel);
        Retrofit retrofit = builder.client(clientBuilder.addInterceptor(loggingInterceptor).build()).build();
        Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
