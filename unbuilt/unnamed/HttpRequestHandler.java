/*
 * Loads images from http and https URIs with OkHttp. canHandle filters by scheme, and load turns
 * the caller's network-policy bit flags into cache control and runs the call through the
 * performance-monitoring wrapper. It returns the body's source, tagged with whether it came from
 * the network or the disk cache. Downloaded byte counts go to the stats handler, and each failure
 * closes the body before throwing.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestHandler extends RequestHandler {
    public final Downloader client;
    public final Stats stats;

    public HttpRequestHandler(Downloader downloader, Stats stats) {
        this.client = downloader;
        this.stats = stats;
    }

    @Override
    public boolean canHandle(ImageRequest imageRequest) {
        String scheme = imageRequest.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public RequestHandler.Result load(ImageRequest imageRequest, int networkPolicy) throws IOException {
        CacheControl cacheControl;
        // A policy of zero sets no cache control, so OkHttp's normal caching applies. OFFLINE
        // takes precedence: forcing the cache means NO_CACHE and NO_STORE are ignored.
        if (networkPolicy != 0) {
            boolean offline = (NetworkPolicy.OFFLINE.index & networkPolicy) != 0;
            if (offline) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                boolean skipCache = (NetworkPolicy.NO_CACHE.index & networkPolicy) != 0;
                if (skipCache) {
                    builder.noCache();
                }
                boolean skipStore = (networkPolicy & NetworkPolicy.NO_STORE.index) != 0;
                if (skipStore) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        } else {
            cacheControl = null;
        }
        Request.Builder requestBuilder = new Request.Builder().url(imageRequest.uri.toString());
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl);
        }
        ViewClickBinder.apply(requestBuilder);
        Request request = requestBuilder.build();
        // The downloader is cast to OkHttpDownloader, so any other Downloader given to the
        // constructor fails here with a ClassCastException.
        Response response = FirebasePerfOkHttpClient.execute(((OkHttpDownloader) this.client).callFactory.newCall(request));
        ResponseBody body = response.body();
        if (response.isSuccessful()) {
            // A response that carries a cache response counts as read from disk; otherwise it came
            // from the network.
            ImageLoader.LoadedFrom loadedFrom = response.cacheResponse() == null ? ImageLoader.LoadedFrom.NETWORK : ImageLoader.LoadedFrom.DISK;
            // A cached entry reporting zero length is rejected as empty. A network response of
            // unknown length (-1) is still accepted, but its size is not counted.
            if (loadedFrom == ImageLoader.LoadedFrom.DISK && body.contentLength() == 0) {
                body.close();
                throw new ContentLengthException("Received response with 0 content-length header.");
            }
            // Only network bytes of known positive length are reported to stats, posted as message
            // 4 with the length as its payload.
            if (loadedFrom == ImageLoader.LoadedFrom.NETWORK && body.contentLength() > 0) {
                long contentLength = body.contentLength();
                Handler handler = this.stats.handler;
                handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
            }
            return new RequestHandler.Result(body.source(), loadedFrom);
        }
        // A non-2xx response has its body closed to release the connection, then its status code
        // is thrown with a network policy of 0.
        body.close();
        throw new ResponseException(response.code(), 0);
    }

    @Override
    public boolean isNetworkUsable(boolean isConnected, NetworkInfo activeNetworkInfo) {
        // The network is usable when no network info is available or when the active network is
        // connected.
        return activeNetworkInfo == null || activeNetworkInfo.isConnected();
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    public static class ContentLengthException extends IOException {
        public ContentLengthException(String str) {
            super(str);
        }
    }

    public static final class ResponseException extends IOException {
        public final int networkPolicy;
        public final int responseCode;

        public ResponseException(int responseCode, int networkPolicy) {
            super(StringUtils.concat("HTTP ", responseCode));
            this.responseCode = responseCode;
            this.networkPolicy = networkPolicy;
        }
    }
}
