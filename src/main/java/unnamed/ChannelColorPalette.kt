/*
 * Maps channel ids to color resources from a fixed palette, and reorders a channel list using
 * pairs of channel ids. The two functions share no state besides the palette array. Each one
 * depends only on its arguments and that array.
 */
package unnamed

import nz.co.qualatix.R
import nz.co.qualatix.config.ChannelOrder

/**
 * Global color palette for Channels
 */
object ChannelColorPalette {

    /**
     * The palette has 28 entries, and no two neighbouring entries are equal, including the wrap
     * from the last entry back to the first, so consecutive ids get different colors.
     */
    val COLORS = arrayOf(
        R.color.sky_blue,
        R.color.sky_orange,
        R.color.colorpurple,
        R.color.pinkpanther,
        R.color.crimsonrivers,
        R.color.greenmile,
        R.color.coolrunnings,
        R.color.sky_orange,
        R.color.crimsonrivers,
        R.color.sky_blue,
        R.color.pinkpanther,
        R.color.coolrunnings,
        R.color.greenmile,
        R.color.colorpurple,
        R.color.coolrunnings,
        R.color.sky_blue,
        R.color.greenmile,
        R.color.colorpurple,
        R.color.pinkpanther,
        R.color.crimsonrivers,
        R.color.sky_orange,
        R.color.coolrunnings,
        R.color.greenmile,
        R.color.crimsonrivers,
        R.color.sky_blue,
        R.color.colorpurple,
        R.color.sky_orange,
        R.color.pinkpanther
    )

    /**
     * Returns a color based on the channel index, cycling through the palette.
     */
    fun colorFor(channelID: Int): Int = COLORS[channelID % COLORS.size]

    /**
     * Reorders the [channels] using [channelOrder]: each order's second channel is moved
     * right after its first channel.
     */
    fun applyChannelOrder(channelOrder: List<ChannelOrder>, channels: List<Channel>): List<Channel> {
        // The function works on a copy, so the caller's list is not changed. The copy is then
        // edited in place, one order at a time.
        val output = channels.toMutableList();

        // If ids repeat, toMap keeps the last channel seen for that id.
        val map = channels.map { it.id to it }.toMap()

        // Orders are applied in sequence, so each order sees the positions that earlier orders
        // produced. Example: channels [A,B,C] with the order (A,C) removes C to give [A,B], finds
        // A at 0 and inserts C at 1, giving [A,C,B].
        channelOrder.forEach { order ->
            val source = map[order.first] ?: return@forEach
            val target = map[order.second] ?: return@forEach
            // The target is removed before the source is looked up, so the index is taken from the
            // list without the target and the insert lands directly after the source.
            output.remove(target)
            val sourceIndex = output.indexOf(source)
            if (sourceIndex != -1) {
                output.add(sourceIndex + 1, target)
            }
        }

        return output
    }

}
