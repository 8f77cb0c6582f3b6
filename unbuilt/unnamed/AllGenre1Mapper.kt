/*
 * Reads an AllGenre1 by field position. Both strings are required, so a null in either one fails
 * with a NullPointerException from !!.
 */
package unnamed

object AllGenre1Mapper : (ResponseReader) -> SearchQuery.AllGenre1
{
    override fun invoke(reader: ResponseReader): SearchQuery.AllGenre1
    {
        val descriptor = SearchQuery.AllGenre1.RESPONSE_FIELDS
        return SearchQuery.AllGenre1(
            slotId = reader.readString(descriptor[0])!!,
            genre = reader.readString(descriptor[1])!!)
    }
}
