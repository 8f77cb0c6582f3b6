/*
 * Retrofit interface for two channel list requests. Each takes the full URL and extra headers from
 * the caller, adds fixed service-tag and user-agent headers, and returns a Single emitting the
 * parsed response.
 */
package nz.co.qualatix.channel.network;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import io.reactivex.Single;

public interface ChannelService {

    @GET
    @Headers({ "X-Service-Tag: call_channels_linear", "User-Agent: sky-iphone (ver=1.0)" })
    Single<ChannelListResponse> getChannels(@Url String url, @HeaderMap Map<String, String> data);

    @GET
    @Headers({"X-Service-Tag: call_channels_skygo", "User-Agent: skygo-iphone (ver=1.2)" })
    Single<SkyGoChannelListResponse> getSkyGoChannels(@Url String url, @HeaderMap Map<String, String> data);

}
