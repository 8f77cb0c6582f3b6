/*
 * Keeps decoded bitmaps in an in-memory LRU cache whose byte budget is set once, at construction,
 * from the app's memory class. Each entry carries its byte size with it, so the cache can be
 * bounded in bytes. A bitmap larger than the whole budget is not stored.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A {@link ImageCache} which stores bitmaps in memory.
 * It uses a Least-Recently-Used algorithm to ensure unused items are evicted automatically.
 */
public final class BitmapMemoryCache implements ImageCache {

    public final LruCache<String, CacheEntry> cache;

    public BitmapMemoryCache(Context context) {
        StringBuilder keyBuilder = BitmapUtils.keyBuilder;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the manifest's large-heap flag is set, the larger memory class is used. For
        // example, a memory class of 192 MB gives 192 * 1048576 / 7 = 28760941 bytes.
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        // A seventh of the available heap, in bytes
        int maxSize = (int) ((largeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass())
                * 1048576L / 7L);
        this.cache = new LruBitmapCache(this, maxSize);
    }

    @Override
    public void put(String key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }

        int byteCount = BitmapUtils.sizeOf(value);

        // An oversized bitmap is not stored, and any earlier entry under the same key is removed,
        // so get returns null for that key rather than an older bitmap.
        if (byteCount > cache.maxSize()) {
            cache.remove(key);

            return;
        }

        cache.put(key, new CacheEntry(value, byteCount));
    }

    @Override
    public Bitmap get(String key) {
        CacheEntry cacheEntry = cache.get(key);

        return cacheEntry != null ? cacheEntry.bitmap : null;
    }

    @Override
    public int size() {
        return cache.size();
    }

    @Override
    public int maxSize() {
        // This is the byte budget computed in the constructor; put compares each bitmap's byte
        // count against it.
        return cache.maxSize();
    }

    /**
     * byteCount is the value BitmapUtils.sizeOf gave at put time, stored so it need not be
     * measured again.
     */
    public static final class CacheEntry {

        public final Bitmap bitmap;
        public final int byteCount;

        public CacheEntry(Bitmap bitmap, int byteCount) {
            this.bitmap = bitmap;
            this.byteCount = byteCount;
        }
    }
}
