/*
 * Builds a Show from a ResponseReader, reading FIELDS in order: a string, a custom-typed string,
 * and a list of primary genres decoded by PrimaryGenreDecoder.
 */
package unnamed

object ShowMapper : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val reader = p1 as ResponseReader
        val fields = SearchQuery.Show.FIELDS
        // A null value, a null list or a null list element throws.
        return SearchQuery.Show(
            reader.readString(fields[0])!!,
            reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
            reader.readList(fields[2], PrimaryGenreDecoder)!!.map { it!! as SearchQuery.PrimaryGenre }
        )
    }
}
