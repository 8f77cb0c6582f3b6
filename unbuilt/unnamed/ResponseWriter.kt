/*
 * Writes response values of several kinds: ints, nulls, scalars, lists and indexes, plus objects
 * through serializers. Custom fields are written with values of type R.
 */
package unnamed

interface ResponseWriter<R> {
    fun writeInt(value: Int)
    fun writeNull()
    fun writeCustom(field: ResponseField, value: R?)
    fun writeObject(field: ResponseField, marshaller: GraphqlQuery.Serializer?)
    fun writeList(values: List<*>?)
    fun writeScalar(value: Any?)
    fun writeObjectItem(field: ResponseField, value: GraphqlQuery.Serializer?, targetId: Any?)
    fun writeIndex(index: Int)
    fun writeCustomValue(field: ResponseField, value: R?)
}
