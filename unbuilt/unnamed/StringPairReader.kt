/*
 * Builds a PrimaryGenre from the first two FIELDS read as strings; a missing value throws a
 * NullPointerException through !!.
 */
package unnamed

internal object StringPairReader : (ResponseReader) -> GenreData.PrimaryGenre {

    override fun invoke(reader: ResponseReader): GenreData.PrimaryGenre = GenreData.PrimaryGenre.FIELDS.let { fields -> GenreData.PrimaryGenre(reader.readString(fields[0])!!, reader.readString(fields[1])!!) }
}
