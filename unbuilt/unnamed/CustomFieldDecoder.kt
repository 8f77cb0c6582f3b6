package unnamed

object CustomFieldDecoder : UnaryFunction {
    /**
     * Fields are read in FIELDS order, and a null value in either throws through !!. fields[1]
     * must be a CustomTypeField.
     */
    override fun invoke(p1: Any?): Any? {
        val reader = p1 as ResponseReader
        val fields = ChannelsQuery.TileImage.FIELDS
        return ChannelsQuery.TileImage(
            reader.readString(fields[0])!!,
            reader.readCustomType<Any>(fields[1] as ResponseField.CustomTypeField)!!
        )
    }
}
