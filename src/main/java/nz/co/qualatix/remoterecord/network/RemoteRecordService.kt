/*
 * Groups what remote record requests need, exposing each as a plain Java field through @JvmField:
 * a Retrofit interface for the HTTP call, the user repository and an Apollo client factory.
 */
package nz.co.qualatix.remoterecord.network

import nz.co.qualatix.usersession.UserRepo
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import unnamed.ApolloClientFactory
import unnamed.RemoteConfig
import io.reactivex.Single

/**
 * Service class for record remote related rest requests
 */
class RemoteRecordService(
    @JvmField val retrofitService: RemoteRecordRetrofitService,
    configManager: RemoteConfig,
    @JvmField val userRepo: UserRepo,
    @JvmField val apolloService: ApolloClientFactory
) {

    /**
     * The caller passes the full endpoint URL and access token, Retrofit's converter serialises
     * the body, and the response comes back unparsed, possibly null.
     */
    interface RemoteRecordRetrofitService {
        @Headers("X-Service-Tag: call_remote_record_msl")
        @POST
        fun remoteRecordMsl(@Url url: String, @Header("Sky-X-Access-Token") token: String, @Body body: RemoteRecordRequestBody): Single<Response<ResponseBody>?>
    }

}
