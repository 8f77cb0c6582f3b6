/*
 * Holds the Retrofit interface that requests events, together with an Apollo client factory that
 * is exposed as a property.
 */
package nz.co.qualatix.event.network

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
 * Service providing network functionality for Event fetching
 *
 * @property restService the REST service for loading events
 */
class EventService(
    private val restService: EventRestService,
    configManager: RemoteConfig,
    val apolloService: ApolloClientFactory
) {

  interface EventRestService {
    /**
     * Each call targets the full URL given, sends both fixed headers and appends the five query
     * parameters; the raw Response lets callers check the status and parse the body themselves.
     */
    @Headers("X-Service-Tag: call_events_msl", "Accept: application/json")
    @GET
    fun getEvents(@Url url: String,
                  @Query("start") start: Long,
                  @Query("end") end: Long,
                  @Query("limit") limit: Long,
                  @Query("includeInFlights") includeInFlights: String,
                  @Query("alias") alias: String): Single<Response<ResponseBody>>
  }
}
