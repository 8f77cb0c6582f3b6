/*
 * Retrofit interface for two calls whose full URL each caller passes through @Url, so no base path
 * is added.
 */
package nz.co.qualatix.register.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import unnamed.RegisterRequest
import io.reactivex.Single
import io.reactivex.Completable

interface RegisterRestService {
    @Headers(
            "X-Service-Tag: call_link_decoder",
            "Content-Type: application/json",
            "Accept: application/json")
    /**
     * Sends a PUT with the token as a header and the date of birth and identifier as query
     * parameters, and returns the raw response for the caller to inspect.
     */
    @PUT
    fun associate(@Url url: String?, @Header("Sky-X-Access-Token") token: String?, @Query("dateOfBirth") dateOfBirth: String?, @Query("identifier") identifierId: String?): Single<Response<ResponseBody>?>?

    @Headers(
            "X-Service-Tag: call_register",
            "Content-Type: application/json",
            "Content-Type: application/json")
    /**
     * Sends the body as JSON; the Completable reports only success or failure and drops any
     * response content.
     */
    @POST
    fun register(@Url url: String?, @Body body: RegisterRequest?): Completable?
}
