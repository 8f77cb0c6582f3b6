package unnamed

import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nz.co.qualatix.event.network.EventListResponse
import nz.co.qualatix.event.network.EventResponse

/**
 * Each subscription emits one EventListResponse or one error.
 */
class ApolloEventsService<T>(private val apolloService: ApolloClientFactory, private val startTime: String?, private val endTime: String?) : oi0<EventListResponse> {

    override fun a(emitter: mi0<EventListResponse>) {
        // Runs on GlobalScope, so the query is not bound to any caller's scope.
        GlobalScope.launch {
            try {
                // A null bound is sent as absent rather than as an explicit null.
                val apolloCall = apolloService.apolloClient.query(ChannelsAndSlotsQuery(
                        if (startTime != null) OptionalValue(startTime, true) else OptionalValue(null, false),
                        if (endTime != null) OptionalValue(endTime, true) else OptionalValue(null, false)))
                val response = apolloCall.toDeferred().await()
                val data = response.data
                if (data != null) {
                    // Null channel items and non-linear channels contribute no slots.
                    val body = data.experience.channelItems.filterNotNull()
                    val slots = ArrayList<ChannelsAndSlotsQuery.Slot?>().run {
                        for (channelItem in body) {
                            this.addAll(channelItem.asLinearChannel?.slots ?: emptyList<ChannelsAndSlotsQuery.Slot?>())
                        }
                        this.filterNotNull()
                    }

                    val responses = slots.map {
                        val programme = it.programme
                        // Slots without a programme map to null and are filtered out before
                        // emitting.
                        if (programme != null) {
                            val id = it.id
                            val episode = programme.asEpisode
                            val show = episode?.show
                            // Sport episodes keep the episode title; other episodes use the show title
                            val title = if (show?.type == ShowType.SPORT) episode?.title else if (show != null) show.title else episode?.title
                                    ?: programme.asMovie?.title ?: programme.asPayPerViewEventProgram?.title
                            EventResponse(
                                    eventId = id,
                                    title = if (title == null) null else title,
                                    synopsis = episode?.synopsis
                                            ?: programme.asMovie?.synopsis
                                            ?: programme.asPayPerViewEventProgram?.synopsis,
                                    genres = episode?.show?.primaryGenres?.map {
                                        val string = it.title;
                                        string
                                    }?:
                                            programme.asMovie?.allGenres?.map {
                                                val string = it.title;
                                                string
                                            },
                                    channelNumber = it.channel.number,
                                    rating = it.nzBsaRatingString,
                                    seriesId = it.recordingSeriesLink?.id,
                                    startTimeMillis = (it.startMs as Number).toLong(),
                                    endTimeMillis = (it.endMs as Number).toLong())
                        } else { null }
                    }
                    emitter.b(EventListResponse(data = responses.filterNotNull()))
                } else {
                    // A response without data is emitted as an error, not as an empty list.
                    emitter.a(Throwable("No data available"))
                }
            } catch (e: ApolloException) {
                emitter.a(e)
            }
        }
    }
}
