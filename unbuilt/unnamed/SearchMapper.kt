/*
 * Builds Search from a required string and a required page cast to SlotResultsPage.
 */
package unnamed

val SearchMapper = UnaryFunction<ResponseReader, Search> { reader ->
    Search(
    reader.readString(Search.FIELDS[0])!!,
    reader.readObject(Search.FIELDS[1], PageReader)!! as SlotResultsPage
    )
}
