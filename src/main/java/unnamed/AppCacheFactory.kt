package unnamed

import javax.inject.Provider

/** Provides the AppCache; a single shared factory (AppComponent wraps it so the cache is one per component). */
object AppCacheFactory : Provider<AppCache> {
    override fun get(): AppCache = AppCache()
}
