/*
 * Builds an AsLinearChannel from a ResponseReader by reading FIELDS 0 to 4 in order as string,
 * custom type, string, conditional TileImage and int.
 */
package unnamed

import unnamed.ChannelQuery.AsLinearChannel
import unnamed.ChannelQuery.TileImage

object ChannelAsLinearChannelMapper : LambdaBase(1), UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val arg = p1 as ResponseReader
        val it1 = AsLinearChannel.FIELDS[0].let { arg.readString(it) } as String
        val it2 = AsLinearChannel.FIELDS[1].let { arg.readCustomType(it as ResponseField.CustomTypeField) } as String
        val it3 = AsLinearChannel.FIELDS[2].let { arg.readString(it) } as String
        // TileImageMapper decodes this field, and the non-null cast throws if null comes back.
        val it4 = AsLinearChannel.FIELDS[3].let { arg.readConditional(it, TileImageMapper) } as TileImage
        return AsLinearChannel(
            it1,
            it2,
            it3,
            it4,
            AsLinearChannel.FIELDS[4].let { arg.readInt(it) } as Int
        )
    }
}
