package unnamed

import javax.inject.Provider

/** Provides the app version sent in the x-sky-app-version header. */
object SdkVersionFactory : Provider<SdkVersion> {
    override fun get(): SdkVersion = SdkVersion()
}
