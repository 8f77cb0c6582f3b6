/*
 * Maps a response reader to a Programme by reading FIELDS in order: a typename, which throws if
 * null, then three nested objects.
 */
package unnamed

object ProgrammeMapper : UnaryFunction<ResponseReader, SearchQuery.Programme> {

    override fun invoke(reader: ResponseReader): SearchQuery.Programme {
        val fields = SearchQuery.Programme.FIELDS
        val typename = reader.readString(fields[0])!!
        val field1 = reader.readObject(fields[1], ProgrammeField1Mapper)
        val field2 = reader.readObject(fields[2], ProgrammeField2Mapper)
        val field3 = reader.readObject(fields[3], ProgrammeField3Mapper)
        return SearchQuery.Programme(typename, field1, field2, field3)
    }
}
