/*
 * Rx source for booking one programme (not a series). It runs the record-programme GraphQL
 * mutation in a coroutine and turns the answer into a single success or error.
 * RemoteRecordHelper.start builds it with the user's profile id, the event's sourceId as programId
 * and the decoder's serial number as deviceId.
 */
package unnamed

import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemoteRecordProgramSource(private val apolloService: ApolloClientFactory, private val profileId: String, private val programId: String,
                         private val deviceId: String) : SingleOnSubscribe<RemoteRecordResult> {

    /**
     * Emits one outcome: a failure for missing data, notCapable or needsSubscription, otherwise a
     * success.
     */
    override fun subscribe(emitter: SingleEmitter<RemoteRecordResult>) {
        // GlobalScope is not tied to the subscriber, so disposing the Single does not cancel the
        // request.
        GlobalScope.launch {
            try {
                // FragmentData takes profile, programme and device ids in the constructor's order.
                val response = apolloService.apolloClient
                    .mutate(FragmentData(profileId, programId, deviceId)).toDeferred().await()
                // Missing data emits "No data available". In RemoteRecordHelper this plain
                // Throwable is not an ApolloHttpException, so onErrorReturn turns it into a result
                // with invalidUserRequiresLogout false and the error attached.
                response.data?.let {
                    // notCapable is checked before needsSubscription.
                    it.recordProgram.asDeviceNotRecordCapable?.let {
                        emitter.onError(Throwable("Device record not capable"))
                    } ?: it.recordProgram.asSubscriptionNeeded?.let {
                        emitter.onError(Throwable("Subscription needed"))
                    } ?: emitter.onSuccess(RemoteRecordResult())
                } ?: emitter.onError(Throwable("No data available"))
            } catch (exception: ApolloException) {
                // Only ApolloException reaches the emitter; other exceptions escape the coroutine.
                emitter.onError(exception)
            }
        }
    }
}
