package unnamed

object ProfileNodeReader : LambdaBase(1), UnaryFunction<Any?, Any?> {
    private fun read(reader: ResponseReader.NestedReader): UserDataQuery.ProfileNode? {
        // A null nested result is returned as null rather than rejected.
        return reader.readNested(ProfileNodeMapper) as UserDataQuery.ProfileNode?
    }

    override fun invoke(p1: Any?): Any? {
        return read(p1 as ResponseReader.NestedReader)
    }
}
