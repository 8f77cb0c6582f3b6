/*
 * Declares a Retrofit call that fetches the promotions list from a URL given by the caller, with
 * the key sent in an apiKey header.
 */
package nz.co.qualatix.prom.network;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import io.reactivex.Single;

public interface PromService {
    @Headers({"X-Service-Tag: call_promotions"})

    @GET
    Single<List<PromResponse>> getPromotions(@Url final String urlString, @Header("apiKey") final String accessToken);
}
