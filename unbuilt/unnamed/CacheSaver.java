/*
 * Runnable that writes the chats cache and then the read-queue cache to disk.
 */
package unnamed;

import com.instabug.chat.cache.ChatsCacheManager;
import com.instabug.chat.cache.ReadQueueCacheManager;

public final class CacheSaver implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ChatsCacheManager.saveCacheToDisk();
        ReadQueueCacheManager.saveCacheToDisk();
    }
}
