package nz.co.qualatix.tandc.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * Terms and conditions: the current version and the text, each from a full URL with the API key.
 */
interface TandcService {
    @Headers("X-Service-Tag: call_terms_version")
    @GET
    fun getVersion(@Url url: String, @Header("apiKey") apiKey: String): Single<TandcVersionResponse>

    @Headers("X-Service-Tag: call_terms")
    @GET
    fun getTerms(@Url url: String, @Header("apiKey") apiKey: String): Single<TandcResponse>
}
