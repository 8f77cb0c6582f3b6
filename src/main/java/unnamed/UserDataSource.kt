/*
 * Runs the user data GraphQL query through Apollo in a GlobalScope coroutine and reports the
 * result to an RxJava Single. With data, it emits the customer id, the default profile id, whether
 * any decoder can record, and each decoder as an OccurrenceItem. Missing data or an
 * ApolloException becomes onError.
 */
package unnamed

import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nz.co.qualatix.usersession.UserData
import nz.co.qualatix.usersession.UserRepo

/**
 * Custom DataSource implementation for user data retrieval.
 * Handles GraphQL query execution and maps the response to UserData
 * and decoders.
 */
class UserDataSource(private val service: ApolloClientFactory): SingleOnSubscribe<UserRepo.RetrieveUserDataResults> {

    override fun subscribe(emitter: SingleEmitter<UserRepo.RetrieveUserDataResults>) {
        // subscribe returns at once; the emitter is called later from the coroutine.
        GlobalScope.launch {
            try {
                val response = service.apolloClient
                        .query(UserDataQuery())
                        .toDeferred()
                        .await()

                // Return appropriate failure result when data is not available
                val data = response.data

                if (data != null) {
                    val decoders: List<UserDataQuery.DecoderNode> = data.experience.customer
                            .decoders

                    // False when the customer has no decoders.
                    val isRecordable = decoders.any {
                        (it.recordCapable)
                    }

                    // Takes the first profile marked default; profileID is null when none is
                    // marked.
                    val default = data.experience.customer.profiles.find { it.isDefault }
                    val userData = UserData(customerID = data.experience.customer.id,
                            profileID = default?.id)

                    val decoderList: List<OccurrenceItem> = decoders.map { it ->
                        OccurrenceItem(
                                nickName = it.decoderName, serialNumber = it.id,
                                remoteRecordCapable = it.recordCapable
                        )
                    }
                    emitter.onSuccess(UserRepo.RetrieveUserDataResults(userData, isRecordable, decoderList))
                }
                else {
                    emitter.onError(Throwable("No data available"))
                }
            } catch (e: ApolloException) {
                emitter.onError(e)
            }
        }
    }
}
