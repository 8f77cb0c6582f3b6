/*
 * Groups a Retrofit interface for event search with an Apollo client factory, and exposes both as
 * plain Java fields through @JvmField.
 */
package nz.co.qualatix.search.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import unnamed.ApolloClientFactory
import unnamed.RemoteConfig
import io.reactivex.Single

/**
 * Service class for event search related rest requests
 */
class SearchEventsSearchService(
    @JvmField val restService: SearchEventsRestService,
    configManager: RemoteConfig,
    @JvmField val apolloService: ApolloClientFactory
) {

    interface SearchEventsRestService {
        @Headers(
            "X-Service-Tag: call_events_msl",
            "Accept: application/json")
        /**
         * Sends a GET to a caller-supplied URL with the search text, sizes for categories and
         * events, and a date format as query parameters; the JSON response comes back unparsed.
         */
        @GET
        fun searchEvents(@Url url: String, @Query("text") text: String, @Query("categorySize") categorySize: Int, @Query("eventsSize") eventsSize: Int, @Query("dateFormat") dateFormat: String): Single<Response<ResponseBody>?>
    }
}
