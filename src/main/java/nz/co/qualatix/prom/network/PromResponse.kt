/*
 * Holds one event ID paired with an optional detail record of title, episode, schedule-time and
 * channel fields, all mutable and defaulted.
 */
package nz.co.qualatix.prom.network

import androidx.annotation.Keep

@Keep
data class PromResponse
    (var eventId:String? = null, var content:PromDetailResponse? = null)
{
    @Keep
    data class PromDetailResponse(
        var episodeTitle:String? = null,
        var flightDate:Long = 0L,
        var endDate:Long = 0L,
        var rating:String? = null,
        var episode:Int = 0,
        var synopsis:String? = null,
        var title:String? = null,
        var priority:String? = null,
        var duration:Int = 0,
        var cast:String? = null,
        var genres:String? = null,
        var imageUrl:String? = null,
        var tagline:String? = null,
        var season:Int = 0,
        var attribute:String? = null,
        var category:String? = null,
        var releaseYear:String? = null,
        var startDate:Long = 0L,
        var channelCode:String? = null,
        var channelName:String? = null,
        var channelId:String? = null

    )
}
