/*
 * Feeds an RxJava Single with a channel list from a GraphQL channels query. Subscribing launches a
 * coroutine that awaits the query, numbers the non-null groups by position and maps the channels,
 * deduplicated by id, to entries listing the indices of groups holding their number. An Apollo
 * failure or a response without data ends the Single with an error.
 */
package unnamed

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import nz.co.qualatix.channel.network.ChannelGroupResponse
import nz.co.qualatix.channel.network.ChannelListResponse
import nz.co.qualatix.channel.network.ChannelResponse

internal class ChannelGroupsSource<T>(private val apolloService: ApolloClientFactory) : SingleOnSubscribe<ChannelListResponse> {
    override fun subscribe(emitter: SingleEmitter<ChannelListResponse>) {
        // Nothing here ties the launched coroutine to the subscription or its disposal.
        GlobalScope.launch { fetchChannels(emitter) }
    }

    private suspend fun fetchChannels(emitter: SingleEmitter<ChannelListResponse>) {
        try {
            val response: Response<ChannelsQuery.Data> =
                apolloService.apolloClient.query(ChannelsQuery()).toDeferred().await()

            // Without data the Single fails before any mapping.
            val data = response.data ?: run {
                emitter.onError(Throwable("No data available"))
                return@fetchChannels
            }
            val groups = data.experience.channelGroups.filterNotNull()
            // Group ids are positions in the non-null list, matching the indices recorded in the
            // map below.
            val channelGroups = groups.mapIndexed { i: Int, channelGroup: ChannelsQuery.ChannelGroup ->
                ChannelGroupResponse(
                    name = channelGroup.title,
                    id = i
                )
            }
            // Maps each channel number to the groups holding it; a number repeated within one
            // group records that index twice.
            val channelGroupIndices: MutableMap<Int, MutableList<Int>> = mutableMapOf()
            groups.forEachIndexed { index: Int, group: ChannelsQuery.ChannelGroup ->
                group.channels.filterNotNull().forEach { channel: ChannelsQuery.Channel ->
                    val linearChannel = channel.asLinearChannel
                    val channelNumber =
                        linearChannel?.number ?: channel.asAppPromotionChannel?.number
                    channelNumber?.let {
                        channelGroupIndices.getOrPut(channelNumber) { mutableListOf() }.add(index)
                    }
                }
            }
            val allChannels = groups.flatMap { group: ChannelsQuery.ChannelGroup -> group.channels.filterNotNull() }
            // Keeps the first channel per id; channels with neither id share the null key, so only
            // one of them survives.
            val distinctChannels = allChannels.distinctBy { channel: ChannelsQuery.Channel ->
                channel.asLinearChannel?.id ?: channel.asAppPromotionChannel?.id
            }
            val channels = distinctChannels.map { channel: ChannelsQuery.Channel ->
                val linearChannel = channel.asLinearChannel
                // Numbers are zero-padded to three digits, so 7 gives "007"; a non-String image
                // uri gives no logo, and no number gives empty groups.
                ChannelResponse(
                    name = linearChannel?.title ?: channel.asAppPromotionChannel?.title,
                    linear = linearChannel != null,
                    id = linearChannel?.number
                        ?.let { "%03d".format(it) }
                        ?: channel.asAppPromotionChannel?.number?.let { "%03d".format(it) },
                    logoUrl = linearChannel?.tileImage?.uri as? String
                        ?: channel.asAppPromotionChannel?.tileImage?.uri as? String,
                    groups = (linearChannel?.number
                        ?: channel.asAppPromotionChannel?.number)
                        ?.let { channelGroupIndices[it] }
                        ?.toIntArray() ?: intArrayOf()
                )
            }
            emitter.onSuccess(
                ChannelListResponse(
                    channels = channels,
                    groups = channelGroups
                )
            )
        } catch (e: ApolloException) {
            emitter.onError(e)
        }
    }
}
