/*
 * Provides an OkHttpClient derived from the injected base client with one logging interceptor
 * added, its detail chosen from the "QualaTix" log tag each time get() runs. newBuilder copies the
 * base client's settings, so the result differs only by the appended interceptor, and every get()
 * call builds a new client.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientAltFactory implements Provider<OkHttpClient> {
    public final AuthHeaders module;
    public final Provider<OkHttpClient> baseClientProvider;

    public OkHttpClientAltFactory(AuthHeaders authHeaders, Provider<OkHttpClient> provider) {
        this.module = authHeaders;
        this.baseClientProvider = provider;
    }

    @Override
    public OkHttpClient get() {
        AuthHeaders authHeaders = this.module;
        OkHttpClient okHttpClient = this.baseClientProvider.get();
        Objects.requireNonNull(authHeaders);
        OkHttpClient.Builder newBuilder = okHttpClient.newBuilder();
        // BODY serves as both the most detailed choice and the ceiling applied below; BASIC is the
        // default when neither tag level is loggable.
        HttpLoggingInterceptor.Level maxLevel = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        // The "QualaTix" tag picks the level. Loggable at VERBOSE (2) gives BODY, at DEBUG (3) gives
        // HEADERS, otherwise BASIC.
        if (Log.isLoggable("QualaTix", Log.VERBOSE)) {
            level = maxLevel;
        } else if (Log.isLoggable("QualaTix", Log.DEBUG)) {
            level = HttpLoggingInterceptor.Level.HEADERS;
        }
        if (level.ordinal() > maxLevel.ordinal()) {
            level = maxLevel;
        }
        HttpLoggingInterceptor filteredHttpLoggingInterceptor = AuthHeaders.Companion.loggingInterceptor(level);
        // addInterceptor appends an application interceptor, so it runs after any the base client
        // already had.
        okHttpClient = newBuilder.addInterceptor(filteredHttpLoggingInterceptor).build();
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return okHttpClient;
    }
}
