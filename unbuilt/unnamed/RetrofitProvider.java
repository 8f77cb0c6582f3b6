package unnamed;

import android.util.Log;

import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Provider {
    public final AuthHeaders module;
    public final Provider<OkHttpClient> baseClientProvider;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public RetrofitProvider(AuthHeaders authHeaders, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> baseClientProvider) {
        this.module = authHeaders;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.baseClientProvider = baseClientProvider;
    }

    /**
     * Builds Retrofit on a copy of the base client with a logging interceptor added. The base
     * client itself is left unchanged.
     */
    @Override
    public Object get() {
        AuthHeaders authHeaders = this.module;
        Retrofit.Builder builder = this.retrofitBuilderProvider.get();
        OkHttpClient okHttpClient = this.baseClientProvider.get();
        Objects.requireNonNull(authHeaders);
        NullChecks.requireNotNullParameter(builder, "retrofitBuilder");
        NullChecks.requireNotNullParameter(okHttpClient, "baseClient");
        LoggingInterceptor.Level maxLevel = LoggingInterceptor.Level.HEADERS;
        NullChecks.requireNotNullParameter(okHttpClient, "$this$withLoggingInterceptor");
        NullChecks.requireNotNullParameter(maxLevel, "maxLevel");
        OkHttpClient.Builder newBuilder = okHttpClient.newBuilder();
        LoggingInterceptor.Level requestedLevel = LoggingInterceptor.Level.BASIC;
        // A VERBOSE (2) tag enables BODY and DEBUG (3) enables maxLevel. Otherwise the level is
        // BASIC.
        if (Log.isLoggable("QualaTix", 2)) {
            requestedLevel = LoggingInterceptor.Level.BODY;
        } else if (Log.isLoggable("QualaTix", 3)) {
            requestedLevel = maxLevel;
        }
        // Clamps to maxLevel by declaration order: whichever of the two is declared first is used.
        LoggingInterceptor.Level effectiveLevel = requestedLevel.ordinal() <= maxLevel.ordinal() ? requestedLevel : maxLevel;
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.level = effectiveLevel;
        loggingInterceptor.filter = LogFilters.DEFAULT;
        NullChecks.requireNotNullValue(loggingInterceptor, "FilteredHttpLoggingInter\u2026it)\n                    }");
        Retrofit build = builder.client(newBuilder.addInterceptor(loggingInterceptor).build()).build();
        // A null result is rejected because the provider method is non-nullable.
        Objects.requireNonNull(build, "Cannot return null from a non-@Nullable @Provides method");
        return build;
    }
}
