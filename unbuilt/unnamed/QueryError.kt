/*
 * A value type for a query error with a message, source locations and custom attributes. Equality
 * and hashing use all three fields, so separate instances with the same contents are equal.
 */
package unnamed

class QueryError(
    val message: String,
    val locations: List<SourceLocation>,
    val customAttributes: Map<String, Any>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryError) return false
        if (message != other.message) return false
        if (locations != other.locations) return false
        return customAttributes == other.customAttributes
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + locations.hashCode()
        result = 31 * result + customAttributes.hashCode()
        return result
    }

    class SourceLocation(val line: Long, val column: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SourceLocation) return false
            if (line != other.line) return false
            return column == other.column
        }

        override fun hashCode(): Int {
            return 31 * line.hashCode() + column.hashCode()
        }
    }
}
