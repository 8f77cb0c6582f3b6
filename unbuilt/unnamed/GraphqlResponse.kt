/*
 * Holds the result of one GraphQL operation: data, errors, cache origin, dependent keys,
 * extensions and execution context. Its fields are read-only and are copied from a mutable Builder
 * passed to the constructor, which turns a null key set or null extensions into empty collections.
 * newBuilder copies every field back, so a caller can change one field and construct again.
 */
package unnamed

class GraphqlResponse<T>(builder: Builder<T>) {
    val operation: GraphqlQuery<*, *, *> = builder.operation
    val data: T? = builder.data
    val errors: List<QueryError>? = builder.errors
    val dependentKeys: Set<String> = builder.dependentKeys ?: emptySet()
    val isFromCache: Boolean = builder.isFromCache
    val extensions: Map<String, Any?> = builder.extensions ?: emptyMap()
    val executionContext: ExecutionContext = builder.executionContext

    /**
     * A null list and an empty list both count as having no errors.
     */
    fun hasErrors(): Boolean {
        return !errors.isNullOrEmpty()
    }

    fun newBuilder(): Builder<T> {
        val builder = Builder<T>(operation)
        builder.data = data
        builder.errors = errors
        builder.dependentKeys = dependentKeys
        builder.isFromCache = isFromCache
        builder.extensions = extensions
        builder.executionContext = executionContext
        return builder
    }

    class Builder<T>(val operation: GraphqlQuery<*, *, *>) {
        var data: T? = null
        var errors: List<QueryError>? = null
        var dependentKeys: Set<String>? = null
        var isFromCache = false
        var extensions: Map<String, Any?>? = null
        var executionContext: ExecutionContext = ExecutionContexts.Empty
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GraphqlResponse<*>) {
            return false
        }
        if (operation != other.operation) {
            return false
        }
        // Each null-aware check treats two nulls as equal. dependentKeys is never null after
        // construction, so its null branch never runs.
        if (if (data != null) data != other.data else other.data != null) {
            return false
        }
        if (if (errors != null) errors != other.errors else other.errors != null) {
            return false
        }
        if (if (dependentKeys != null) dependentKeys != other.dependentKeys else other.dependentKeys != null) {
            return false
        }
        if (isFromCache != other.isFromCache) {
            return false
        }
        return extensions == other.extensions && executionContext == other.executionContext
    }

    /**
     * executionContext is left out, although equals compares it; equal responses still hash the
     * same.
     */
    override fun hashCode(): Int {
        var result = operation.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (errors?.hashCode() ?: 0)
        result = 31 * result + (dependentKeys?.hashCode() ?: 0)
        // The boxed Boolean hashes to 1231 for true and 1237 for false.
        result = 31 * result + java.lang.Boolean.valueOf(isFromCache).hashCode()
        result = 31 * result + if (extensions != null) extensions.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Response(operation=$operation, data=$data, errors=$errors, " +
                "dependentKeys=$dependentKeys, isFromCache=$isFromCache, extensions=$extensions" +
                ", executionContext=$executionContext)"
    }

    companion object {
        /**
         * Same as calling the Builder constructor; T must be stated or inferred at the call site.
         */
        fun <T> builder(operation: GraphqlQuery<*, *, *>): Builder<T> {
            return Builder(operation)
        }
    }
}
