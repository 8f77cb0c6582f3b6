package unnamed

import android.content.Context
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * Receives the end of the remote config fetch started by the application.
 */
class ConfigLoadListener(val context: Context) : CompletableObserver {
    @JvmField
    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onComplete() {
        Logger.log(android.util.Log.DEBUG, "ConfigManager", "Remote config loaded")
    }

    override fun onError(e: Throwable) {
        Logger.log("ConfigManager", e)
    }
}
