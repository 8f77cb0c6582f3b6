/*
 * Creates an OkHttp client with a disk cache in the app's "picasso-cache" directory, sized from
 * the space on that volume.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpDownloader implements Downloader {
    public final Call.Factory callFactory;

    public OkHttpDownloader(Context context) {
        long cacheSize;
        File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            // One fiftieth of the volume's total size, clamped below to 5242880 and above to
            // 52428800 bytes: a 10,000,000,000-byte volume gives 200,000,000, capped to 52428800.
            // If StatFs rejects the path, the minimum is used.
            cacheSize = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50;
        } catch (IllegalArgumentException unused) {
            cacheSize = 5242880;
        }
        Cache cache = new Cache(file, Math.max(Math.min(cacheSize, 52428800), 5242880));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        OkHttpClient client = builder.build();
        this.callFactory = client;
        client.cache();
    }
}
