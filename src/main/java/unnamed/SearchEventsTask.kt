/*
 * Runs a search through Apollo and delivers the results to an Rx Observable as a single group
 * titled Results. Subscribing launches a coroutine in GlobalScope, which builds a SearchQuery from
 * the term and an optional start-time filter and then awaits the response. Each non-null slot that
 * has a programme is mapped to a SearchResultEvent. A null data payload or any exception reaches
 * the emitter through onError. A successful search emits one onNext and never calls onComplete.
 */
package unnamed

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nz.co.solrovik.skygoepgshared.search.network.SearchResultEvent
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

class SearchEventsTask(
    private val apolloWrapper: ApolloClientFactory,
    private val query: String,
    private val fromTime: String?
) : ObservableOnSubscribe<Array<SearchResultGroup>> {

    override fun subscribe(emitter: ObservableEmitter<Array<SearchResultGroup>>) {
        // GlobalScope ties the coroutine to no lifecycle, so disposing the subscription does not
        // cancel the query that is already running.
        GlobalScope.launch {
            try {
                // Input.optional turns a null fromTime into an absent input, so the filter then
                // carries no start bound.
                val filter = SlotFilter(
                    from = Input.optional(fromTime)
                )
                val searchQuery = SearchQuery(
                    term = query,
                    filter = Input.optional(filter)
                )

                val response = apolloWrapper.apolloClient
                    .query(searchQuery)
                    .toDeferred()
                    .await()
                    .data
                if (response != null) {
                    // Null slots are dropped here. A slot whose programme is null maps to null and
                    // is removed by the later filterNotNull.
                    val results = response.experience.search.slotResultsPage.content.filterNotNull()
                        .map { slot ->
                            val content = slot.programme
                            if (content != null) {
                                // The title is taken from the movie, then the episode, then the
                                // pay-per-view form, and falls back to an empty string. Synopsis
                                // and genres have no default and may stay null. For an episode,
                                // the genres come from its show's primary genres.
                                SearchResultEvent(
                                    slot.id,
                                    content.asMovie?.title
                                        ?: content.asEpisode?.title
                                        ?: content.asPayPerViewEventProgram?.title ?: "",
                                    content.asMovie?.synopsis
                                        ?: content.asEpisode?.synopsis
                                        ?: content.asPayPerViewEventProgram?.synopsis,
                                    slot.channel.number,
                                    (slot.startMs as Number).toLong(),
                                    (slot.endMs as Number).toLong(),
                                    slot.nzBsaRatingString,
                                    slot.recordingSeriesLink?.id,
                                    content.asMovie?.allGenres?.map { it.title }?.toTypedArray()
                                        ?: content.asEpisode?.show?.primaryGenres?.map { it.title }?.toTypedArray()
                                        ?: content.asPayPerViewEventProgram?.event?.allGenres?.map { it.title }?.toTypedArray(),
                                    null
                                )
                            } else {
                                null
                            }
                        }
                    // Every event goes into one group, even when the list is empty, so a
                    // successful search always emits an array of length one.
                    val result = arrayOf(
                        SearchResultGroup(
                            "Results",
                            results.filterNotNull().toMutableList()
                        )
                    )

                    emitter.onNext(result)
                } else {
                    // A response without data is reported as an error, not as an empty group.
                    emitter.onError(Throwable("No data available"))
                }
            } catch (e: Exception) {
                // Apollo failures and any other exception in the block, such as a failed Number
                // cast, reach onError.
                emitter.onError(e)
            }
        }

    }
}
