package unnamed

import okhttp3.OkHttpClient

class ApolloClientFactory(
    authInterceptor: AuthorizationInterceptor,
    tracingHeaderInterceptor: HeadersInterceptor
) {
    val apolloClient: ApolloClient

    /**
     * Queries are sent as HTTP GET. Auth runs as a network interceptor and tracing headers as an
     * application interceptor.
     */
    init {
        apolloClient = ApolloClient.builder()
            .serverUrl("https://api.epg.example/exp/graph")
            .useHttpGetMethodForQueries(true)
            .okHttpClient(
                OkHttpClient().newBuilder()
                    .addNetworkInterceptor(authInterceptor)
                    .addInterceptor(tracingHeaderInterceptor)
                    .build()
            )
            .build()
    }
}
