/*
 * Runs a GraphQL channels-and-slots query and delivers the result as an EventListResponse through
 * an RxJava Single. On subscribe it launches a coroutine, awaits the Apollo call and collects the
 * slots of every linear channel. Each slot that has a programme becomes an EventResponse, whose
 * title, synopsis and genres come from whichever programme variant is present. A response without
 * data, or an ApolloException, ends the Single with an error.
 */
package unnamed

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nz.co.qualatix.event.network.EventListResponse
import nz.co.qualatix.event.network.EventResponse

class EventsQuerySource(private val apolloService: ApolloClientFactory, private val startTime: String?, private val endTime: String?) : SingleOnSubscribe<EventListResponse> {

    override fun subscribe(emitter: SingleEmitter<EventListResponse>) {
        GlobalScope.launch {
            try {
                // Null time bounds are sent as absent inputs, so the query leaves them out instead
                // of passing null.
                val apolloCall = apolloService.apolloClient.query(ChannelsAndSlotsQuery(
                        if (startTime != null) Input.optional(startTime) else Input.absent(),
                        if (endTime != null) Input.optional(endTime) else Input.absent()))
                val response = apolloCall.toDeferred().await()
                val data = response.data
                if (data != null) {
                    val body = data.experience.channels
                    // Channels that are not linear add no slots, and null slot entries are dropped
                    // after collecting.
                    val slots = ArrayList<ChannelsAndSlotsQuery.Slot?>().run {
                        for (channelItem in body) {
                            this.addAll(channelItem.asLinearChannel?.slots ?: emptyList<ChannelsAndSlotsQuery.Slot>())
                        }
                        this.filterNotNull()
                    }

                    val responses = slots.map {
                        val programme = it.programme
                        if (programme != null) {
                            val id = it.id
                            val episode = programme.asEpisode
                            val show = episode?.show
                            // Sport episodes keep the episode title; other episodes use the show title
                            val title = if (show?.type == ShowType.SPORT) episode?.title else if (show != null) show.title else episode?.title
                                    ?: programme.asMovie?.title ?: programme.asPayPerViewEventProgram?.title
                            EventResponse(
                                    id = id,
                                    title = title,
                                    synopsis = episode?.synopsis
                                            ?: programme.asMovie?.synopsis
                                            ?: programme.asPayPerViewEventProgram?.synopsis,
                                    genres = episode?.show?.primaryGenres?.map {
                                        it.title
                                    }?:
                                            programme.asMovie?.allGenres?.map {
                                                it.title
                                            },
                                    channelNumber = it.channel.number,
                                    rating = it.nzBsaRatingString,
                                    seriesId = it.recordingSeriesLink?.id,
                                    start = (it.startMs as Number).toLong(),
                                    end = (it.endMs as Number).toLong())
                        } else { null }
                    }
                    emitter.onSuccess(EventListResponse(events = responses.filterNotNull()))
                } else {
                    emitter.onError(Throwable("No data available"))
                }
            } catch (e: ApolloException) {
                emitter.onError(e)
            }
        }
    }
}
