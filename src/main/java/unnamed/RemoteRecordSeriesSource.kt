/*
 * Bridges an Apollo coroutine call into an RxJava Single: subscribe sends the record-series
 * mutation for the given device, profile and series, awaits the response, then ends the Single
 * with success or an error chosen from the returned data.
 */
package unnamed

import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs the record series mutation and emits its outcome
 */
class RemoteRecordSeriesSource(private val apolloService: ApolloClientFactory,
                                        private val seriesId: String,
                                        private val deviceId: String,
                                        private val profileId: String) : SingleOnSubscribe<RemoteRecordResult> {

    override fun subscribe(emitter: SingleEmitter<RemoteRecordResult>) {
        // Launched on GlobalScope, not tied to any lifecycle
        GlobalScope.launch {
            try {
                val response = apolloService.apolloClient.mutate(RecordSeriesMutation(deviceId, profileId, seriesId)).toDeferred().await()

                // A null data field and a null recordSeriesLink both end in the "No data
                // available" error.
                val recordSeries = response.data?.recordSeriesLink
                if (recordSeries != null) {
                    // The two refusal variants are checked in this order, and the Single succeeds
                    // with an empty result only when neither is present.
                    if (recordSeries.asDeviceNotRecordCapable != null) {
                        emitter.onError(Throwable("Device record not capable"))
                    } else if (recordSeries.asSubscriptionNeeded != null) {
                        emitter.onError(Throwable("Subscription needed"))
                    } else {
                        emitter.onSuccess(RemoteRecordResult())
                    }
                } else {
                    emitter.onError(Throwable("No data available"))
                }
            } catch (e: ApolloException) {
                // Only ApolloException is caught here, so other exceptions are not passed to the
                // emitter.
                emitter.onError(e)
            }
        }
    }

}
