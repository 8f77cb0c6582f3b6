/*
 * Fetches Firebase Remote Config as the source of an RxJava Completable. The cache expiry is zero
 * in developer mode and two hours otherwise. A successful fetch triggers activation and
 * completion. A failed fetch still completes if the last successful fetch is under two hours old;
 * otherwise the Completable gets an error.
 */
package unnamed

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.util.Date

class RemoteConfigFetcher(private val config: RemoteConfigManager) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // Fetch remote config.
        Log.d("ConfigManager", "Fetch remote config now, test mode: ${config.developerMode}")
        //going to check every two hours in a release - 2*60*60 seconds
        val cacheExpiration = if (config.developerMode) 0L else (2*60*60).toLong()
        config.remoteConfig
                .fetch(cacheExpiration)
                .addOnCompleteListener(object : OnCompleteListener<Void?> {
                    override fun onComplete(task: Task<Void?>) {
                        // Activation is started but not awaited, so completion does not depend on
                        // its result.
                        if (task.isSuccessful) {
                            Log.d("ConfigManager", "Fetch completed successfully")
                            // Once the remotely fetched parameter values are successfully fetched, they need to be activated
                            // so they are available to the app.
                            config.remoteConfig.activate()
                        } else {
                            Log.e("ConfigManager", "Failed to fetch remote config", task.exception)
                            val metaData = config.remoteConfig.info
                            val lastSuccessFetch = metaData.fetchTimeMillis
                            val currentTime = Date().time
                            // A fetch time of -1 means there has never been a success, so the
                            // result is an error. A fetch 90 minutes ago is 5,400,000 ms, which is
                            // under 7,200,000, so the cached values are accepted and the
                            // Completable completes.
                            if (lastSuccessFetch == -1L
                                    || currentTime > lastSuccessFetch + 2*60*60*1000) {
                                RuntimeException("Error while updating remote config", task.exception).let {
                                    emitter.onError(it)
                                }
                                // This return keeps onComplete from being called after onError.
                                return
                            } else {
                                Log.d("ConfigManager",
                                        "Cached remote config timestamp is still within accepted period: $lastSuccessFetch")
                            }
                        }
                        emitter.onComplete()
                    }
                })
    }
}
