/*
 * Casts its argument to a nested reader and reads a profile node through ProfileNodeMapper; a null
 * node passes through.
 */
package unnamed

object ProfileNodeReader : LambdaBase(1), UnaryFunction<Any?, Any?> {
    private fun read(reader: ResponseReader.NestedReader): UserDataQuery.ProfileNode? {
        return reader.readNested(ProfileNodeMapper) as UserDataQuery.ProfileNode?
    }

    override fun invoke(reader: Any?): Any? {
        return read(reader as ResponseReader.NestedReader)
    }
}
