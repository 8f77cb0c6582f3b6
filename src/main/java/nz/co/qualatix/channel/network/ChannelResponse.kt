package nz.co.qualatix.channel.network

import androidx.annotation.Keep

/**
 * groups is an IntArray, so data-class equals and hashCode compare it by reference, not contents.
 */
@Keep
data class ChannelResponse(
    val name: String?,
    val groups: IntArray?,
    val id: String?,
    /** A LinearChannel (recorded and watched in the player app), not an AppPromotionChannel. */
    val linear: Boolean = false,
    val logoUrl: String?
)
