package unnamed

/**
 * Reads one object of a GraphQL response by its field definitions. Every scalar reader returns a
 * nullable value, so the mappers apply !! to fields they require and read fields in the order of
 * their FIELDS array, since each field is looked up by index there.
 */
interface ResponseReader {

    /**
     * Marker interface with no members; only its type parameter carries meaning.
     */
    interface ObjectField<T>

    /**
     * Marker interface for custom scalar fields; it declares no members.
     */
    interface CustomValueField<T>

    /**
     * Nested reader used to map the items of a list from a [ResponseReader].
     */
    interface NestedReader {

        /**
         * Reads a nested mapped value from `this` [NestedReader].
         *
         * @param block used to map the nested object.
         * @param T the type of the mapped object.
         * @return the mapped object.
         */
        fun <T> readNested(block: UnaryFunction<ResponseReader, T>): T
    }

    /**
     * Reads a nested mapped object value with the passed [field] and [block].
     *
     * @param field data field definition.
     * @param block used to map the nested object.
     * @param T the type of the object value.
     * @return the object value.
     */
    fun <T> readObject(field: ResponseField,
                       block: UnaryFunction<ResponseReader, T>): T

    /**
     * Reads a custom type scalar value with the passed [field].
     *
     * @param field data field definition.
     * @param T the type of the scalar value.
     * @return the scalar value.
     */
    infix fun <T> readCustomType(field: ResponseField.CustomTypeField): T

    /**
     * Reads a nested conditional mapped value with the passed [field] and [block].
     *
     * @param field data field definition.
     * @param block used to map the nested object.
     * @param T the type of the mapped value.
     * @return the mapped value.
     */
    fun <T> readConditional(field: ResponseField,
                            block: UnaryFunction<ResponseReader, T>): T?

    /**
     * Reads the raw [Int] value with the passed [field].
     *
     * @param field data field definition.
     * @return the [Int] value.
     */
    fun readInt(field: ResponseField): Int?

    /**
     * Reads the raw [String] value with the passed [field].
     *
     * @param field data field definition.
     * @return the [String] value.
     */
    fun readString(field: ResponseField): String?

    /**
     * Reads the [List] of values with the passed [field] and [block].
     *
     * @param field data field definition.
     * @param block used to map each item.
     * @param T the type of the items.
     * @return the [List] of items.
     */
    fun <T> readList(field: ResponseField,
                     block: UnaryFunction<NestedReader, T>): List<T>?

    /**
     * Reads the raw [Boolean] value with the passed [field].
     *
     * @param field data field definition.
     * @return the [Boolean] value.
     */
    fun readBoolean(field: ResponseField): Boolean?
}
