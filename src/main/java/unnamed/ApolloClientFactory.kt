package unnamed

import com.apollographql.apollo.ApolloClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup
import okhttp3.OkHttpClient

class ApolloClientFactory(
    authInterceptor: AuthorizationInterceptor,
    tracingHeaderInterceptor: HeadersInterceptor
) {
    val apolloClient: ApolloClient

    /**
     * The endpoint is the remote-config value "graphql_url", or the built-in host when it is unset.
     * Queries are sent as HTTP GET. Auth runs as a network interceptor and tracing headers as an
     * application interceptor.
     */
    init {
        apolloClient = ApolloClient.builder()
            .serverUrl(FirebaseRemoteConfig.getInstance().getString("graphql_url").ifEmpty { "https://api.epg.example/exp/graph" })
            .useHttpGetMethodForQueries(true)
            .okHttpClient(
                OkHttpClient().newBuilder()
                    .addNetworkInterceptor(authInterceptor)
                    .addInterceptor(tracingHeaderInterceptor)
                    .build()
            )
            .build()
    }

    /** Upcoming programmes matching [term] from [fromTime] (ISO-8601), in one "Results" group. */
    fun searchEvents(term: String, fromTime: String?): Observable<Array<SearchResultGroup>> =
        Observable.create(SearchEventsTask(this, term, fromTime))
}
