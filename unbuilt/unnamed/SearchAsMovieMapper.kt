/*
 * Builds a SearchQuery.AsMovie from the five AsMovie.FIELDS entries in index order, with each
 * genre list item decoded by AllGenreMapper.
 */
package unnamed

/**
 * Only field 3 may be null; any other null field or null genre entry throws.
 */
object SearchAsMovieMapper :
        (ResponseReader) -> SearchQuery.AsMovie {
        override fun invoke(reader: ResponseReader): SearchQuery.AsMovie {
            // The unnamed fourth argument is matched by position, so the named arguments before it
            // must stay in constructor order.
            return SearchQuery.AsMovie.FIELDS.let { responseFields ->
                SearchQuery.AsMovie(
                    __typename = reader.readString(responseFields[0])!!,
                    recordId = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                    title = reader.readString(responseFields[2])!!,
                    reader.readString(responseFields[3]),
                    takeAllGenre2s = reader.readList(responseFields[4], AllGenreMapper)!!.map { it!! }
                )
            }
        }
    }
