package unnamed

import com.apollographql.apollo.exception.ApolloException

import nz.co.qualatix.channel.network.ChannelGroupResponse
import nz.co.qualatix.channel.network.ChannelListResponse
import nz.co.qualatix.channel.network.ChannelResponse

internal class ChannelGroupsSource(private val apolloService: ApolloService) : Source<ChannelListResponse> {
    override fun subscribe(emitter: Emitter<ChannelListResponse>) {
        // Runs in GlobalScope, so the fetch is not cancelled with any caller's scope.
        GlobalScope.launch { fetchChannels(emitter) }
    }

    private suspend fun fetchChannels(l: Emitter<ChannelListResponse>) {
        try {
            val response: Response<ChannelsQuery.Data> =
                apolloService.apolloClient.query(ChannelsQuery()).toDeferred().await()

            // A response without data is reported as an error and onSuccess is never called.
            val data = response.data ?: run {
                l.onError(Throwable("No data available"))
                return@fetchChannels
            }
            val groups = data.experience.channels.filterNotNull()
            // groupIndex is the position among non-null groups, matching the indices collected
            // below.
            val channelGroups = groups.mapIndexed { i: Int, channelGroup: ChannelsQuery.Categories ->
                ChannelGroupResponse(
                    title = channelGroup.title,
                    groupIndex = i
                )
            }
            val channelGroupIndices: MutableMap<Int, MutableList<Int>> = mutableMapOf()
            groups.forEachIndexed { index: Int, group: ChannelsQuery.Categories ->
                group.channels.filterNotNull().forEach { channel: ChannelsQuery.Channel ->
                    val linearChannel = channel.asLinearChannel
                    val channelNumber =
                        linearChannel?.number ?: channel.asAppPromotionChannel?.number
                    channelNumber?.let {
                        // A channel in several groups collects each index, e.g. number 5 in groups
                        // 0 and 2 maps to [0, 2].
                        channelGroupIndices.getOrPut(channelNumber) { mutableListOf() }.add(index)
                    }
                }
            }
            val allChannels = groups.flatMap { group: ChannelsQuery.Categories -> group.channels.filterNotNull() }
            // Keeps the first channel per id; channels with no id share the null key, so only one
            // of them survives.
            val distinctChannels = allChannels.distinctBy { channel: ChannelsQuery.Channel ->
                channel.asLinearChannel?.id ?: channel.asAppPromotionChannel?.id
            }
            val channels = distinctChannels.map { channel: ChannelsQuery.Channel ->
                val linearChannel = channel.asLinearChannel
                ChannelResponse(
                    name = linearChannel?.title ?: channel.asAppPromotionChannel?.title,
                    pageUri = linearChannel?.number
                        ?.let { "%03d".format(it) }
                        ?: channel.asAppPromotionChannel?.number?.let { "%03d".format(it) },
                    logoImageUri = linearChannel?.tileImage?.uri as? String
                        ?: channel.asAppPromotionChannel?.tileImage?.uri as? String,
                    groupIndices = (linearChannel?.number
                        ?: channel.asAppPromotionChannel?.number)
                        ?.let { channelGroupIndices[it] }
                        ?.toIntArray() ?: intArrayOf()
                )
            }
            l.onSuccess(
                ChannelListResponse(
                    channels = channels,
                    channelGroups = channelGroups
                )
            )
        } catch (e: ApolloException) {
            // Only ApolloException is passed to the emitter; other exceptions are not caught here.
            val error = e
            l.onError(error)
        }
    }
}
