package unnamed

import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.launch

class RecordProgramEmitter<T : Any>(private val apolloService: ApolloService, private val channelId: String, private val programId: String,
                         private val deviceId: String) : oi0<RemoteRecordResult> {

    /**
     * Emits one outcome: a failure for missing data, notCapable or needsSubscription, otherwise a
     * success.
     */
    override fun a(emitter: mi0<RemoteRecordResult>) {
        defaultScope.launch {
            try {
                val response = apolloService.apolloClient
                    .a(FragmentData(deviceId, programId, channelId)).toDeferred().await()
                response.data?.let {
                    // notCapable is checked before needsSubscription.
                    it.device.notCapable?.let {
                        emitter.a(Throwable("Device record not capable"))
                    } ?: it.device.needsSubscription?.let {
                        emitter.a(Throwable("Subscription needed"))
                    } ?: emitter.b(RemoteRecordResult())
                } ?: emitter.a(Throwable("No data available"))
            } catch (exception: ApolloException) {
                // Only ApolloException reaches the emitter; other exceptions escape the coroutine.
                emitter.a(exception)
            }
        }
    }
}
