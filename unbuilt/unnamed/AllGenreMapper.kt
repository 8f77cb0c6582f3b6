/*
 * Builds AllGenre from two required strings; a null throws NullPointerException.
 */
package unnamed

val AllGenreMapper = UnaryFunction<ResponseReader, AllGenre> { reader ->
    AllGenre(reader.readString(AllGenre.FIELDS[0])!!, reader.readString(AllGenre.FIELDS[1])!!)
}
