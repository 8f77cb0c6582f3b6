package unnamed

object PrimaryGenreReader : (ResponseReader2.NestedReader) -> Any? {
    override fun invoke(reader: ResponseReader2.NestedReader): ChannelsAndSlotsQuery.PrimaryGenre {
        // The cast throws ClassCastException unless the nested read yields a PrimaryGenre.
        return reader.readNested(PrimaryGenreObjectReader) as ChannelsAndSlotsQuery.PrimaryGenre
    }
}
