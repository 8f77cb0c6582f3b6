/*
 * Casts the argument to a NestedReader and reads one nested object with AllGenreMapper, typed as a
 * nullable AllGenre.
 */
package unnamed

import unnamed.GenreQuery.AllGenre

object AllGenreNestedReader : LambdaBase(1), UnaryFunction<Any?, Any?> {
    override operator fun invoke(p1: Any?) =
        (p1 as ResponseReader.NestedReader).readNested(AllGenreMapper) as AllGenre?
}
