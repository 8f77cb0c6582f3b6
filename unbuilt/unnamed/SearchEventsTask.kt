package unnamed

import com.apollographql.apollo.exception.ApolloException
import nz.co.solrovik.skygoepgshared.search.network.SearchResultEvent
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup

class SearchEventsTask<T>(
    private val apolloWrapper: ApolloClientFactory,
    private val query: String,
    private val fromTime: String?
) : EmitterSource<Array<SearchResultGroup>> {

    override fun subscribe(emitter: ResultEmitter<Array<SearchResultGroup>>) {
        // Launched in GlobalScope, so the query is not tied to any caller's lifecycle.
        GlobalScope.launch {
            try {
                val filter = SlotFilter(
                    fromTime = Input.optional(fromTime)
                )
                val searchQuery = SearchQuery(
                    query = query,
                    filter = Input.optional(filter)
                )

                val response = apolloWrapper.apolloClient
                    .query(searchQuery)
                    .toDeferred()
                    .await()
                    .data
                // Null data is reported through onError rather than as an empty result.
                if (response != null) {
                    // Null slots are dropped here; slots without content map to null and are
                    // removed when the group is built.
                    val results = response.search.results.page.slots.filterNotNull()
                        .map { slot ->
                            val content = slot.content
                            if (content != null) {
                                // Title falls back from movie to episode to show, then to an empty
                                // string. Synopsis and genres use the same order but may stay
                                // null. Slot start and end must be numeric or the cast throws.
                                SearchResultEvent(
                                    slot.id,
                                    content.asMovie?.title
                                        ?: content.asEpisode?.title
                                        ?: content.asShow?.title ?: "",
                                    content.asMovie?.synopsis
                                        ?: content.asEpisode?.synopsis
                                        ?: content.asShow?.synopsis,
                                    slot.channel.number,
                                    (slot.start as Number).toLong(),
                                    (slot.end as Number).toLong(),
                                    slot.title,
                                    slot.series?.name,
                                    content.asMovie?.allGenres?.genres?.map { it.genre }?.toTypedArray()
                                        ?: content.asEpisode?.genres?.map { it.genre }?.toTypedArray()
                                        ?: content.asShow?.allGenres?.genres?.map { it.genre }?.toTypedArray(),
                                    null
                                )
                            } else {
                                null
                            }
                        }
                    // All events go into one group labelled Results.
                    val result = arrayOf(
                        SearchResultGroup(
                            "Results",
                            results.filterNotNull()
                        )
                    )

                    emitter.onNext(result)
                } else {
                    emitter.onError(Throwable("No data available"))
                }
            } catch (e: ApolloException) {
                // Only Apollo failures reach onError; other exceptions in the block, such as a
                // failed Number cast, are not caught here.
                emitter.onError(e)
            }
        }

    }
}
