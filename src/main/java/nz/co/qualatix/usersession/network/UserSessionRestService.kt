/*
 * Retrofit interface for four session calls: login, user data, token renewal and verification.
 * Each call takes its full address via @Url and returns a Single of the raw
 * Response<ResponseBody>, so callers check status and parse bodies themselves. Nothing is sent
 * until the Single is subscribed.
 */
package nz.co.qualatix.usersession.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface UserSessionRestService {

    /**
     * The fixed service tag is sent together with whatever headers the caller's map supplies.
     */
    @Headers(
        "X-Service-Tag: call_login_msl"
    )
    @POST
    fun login(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: LoginRequest
    ): Single<Response<ResponseBody>>

    @Headers(
        "X-Service-Tag: call_user_data_msl"
    )
    /**
     * The fields argument becomes the query parameter, and the token travels in the
     * Sky-X-Access-Token header.
     */
    @GET
    fun getUserDataMsl(
        @Url url: String,
        @Query("fields") fields: String,
        @Header("Sky-X-Access-Token") accessToken: String
    ): Single<Response<ResponseBody>>

    @Headers(
        "X-Service-Tag: call_renew",
        "Content-Type: application/json"
    )
    @POST
    fun renew(
        @Url url:String,
        @Body request: RenewRequest
    ): Single<Response<ResponseBody>>

    @Headers(
        "X-Service-Tag: call_verify",
        "Content-Type: application/json"
    )
    @POST
    fun verify(
        @Url url: String,
        @Body request: VerifyRequest
    ): Single<Response<ResponseBody>>

}
