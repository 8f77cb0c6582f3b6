package unnamed

import java.io.IOException

/**
 * Represents a GraphQL query statement.
 */
interface GraphqlQuery<D : GraphqlQuery.Data, T, V : GraphqlQuery.Serializer> {
    /**
     * Returns GraphQL operation cache Id
     *
     * @return cache Id
     */
    fun operationId(): String

    /**
     * Returns GraphQL query document
     *
     * @return GraphQL query document as string
     */
    fun queryDocument(): String

    /**
     * Returns query variables
     *
     * @return variables
     */
    fun variables(): V

    /**
     * Returns GraphQL query name
     *
     * @return name
     */
    fun name(): OperationName

    /**
     * Return [ResponseFieldMapper]
     *
     * @return [ResponseFieldMapper] to map this query's response data
     */
    fun responseFieldMapper(): ResponseFieldMapper<D>

    /**
     * Maps response data to type [T]
     *
     * @param data [D] data to map
     *
     * @return mapped response. E.g. Response data model
     */
    fun mapResponse(data: D): T

    /**
     * Builds a [RequestBody] based on the current [GraphqlQuery]
     *
     * @return [RequestBody] built based on current [GraphqlQuery]
     */
    fun buildRequest(
            streamResult: Boolean,
            writeHttpCacheHeaders: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters?
    ): RequestBody

    /**
     * Data returned by a query.
     */
    interface Data

    /**
     * Serializer that is used to serialize query variables in a GraphQL HTTP
     * request.
     */
    open class Serializer {
        /**
         * Returns HTTP request variables
         *
         * @return [Map] of HTTP request variables
         */
        open fun variablesMap(): Map<String, Any> = emptyMap()

        /**
         * Returns variable marshaller
         *
         * @return [FieldMarshaller] of HTTP request variables
         */
        open fun marshaller(): FieldMarshaller {
            // The default marshaller writes no fields, so toJson yields "{}" for queries without
            // variables.
            return object : FieldMarshaller {
                override fun write(writer: FieldWriter) {
                }
            }
        }

        /**
         * Serializes variables into json string
         *
         * @param scalarTypeAdapters custom scalar adapters
         * @return serialized query variables
         */
        @Throws(IOException::class)
        fun toJson(scalarTypeAdapters: ScalarTypeAdapters): String {
            val buffer = Buffer()
            val jsonWriter = JsonWriter(buffer)
            try {
                jsonWriter.isSerializeNulls = true // Always serialize nulls explicitly
                jsonWriter.beginObject()
                // The marshaller writes between beginObject and endObject, so its fields always
                // land inside one JSON object.
                marshaller().write(JsonFieldWriter(jsonWriter, scalarTypeAdapters))
                jsonWriter.endObject()
            } catch (e: Throwable) {
                // Close quietly so the original error is the one thrown
                try {
                    jsonWriter.close()
                } catch (ignored: Throwable) {
                }
                throw e
            }
            // The success path closes here and the catch block closes on failure, so the writer is
            // closed exactly once either way.
            jsonWriter.close()
            return buffer.readUtf8()
        }
    }

    companion object {
        /**
         * Shared instance with no variables; its toJson gives "{}".
         */
        val PAYLOAD_SERIALIZER: Serializer = Serializer()
    }
}
