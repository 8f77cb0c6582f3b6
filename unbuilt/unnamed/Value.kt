/*
 * Wraps a string, boolean, number, map or list in a sealed type. Each subclass equals only the
 * same subclass holding an equal value, and hashes as its value does, so equal instances share
 * hash codes. Kinds never match across subclasses: StringValue("true") never equals
 * BooleanValue(true).
 */
package unnamed

sealed class Value<T>(val value: T) {
    class StringValue constructor(value: String) : Value<String>(value) {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Value.StringValue ->
                    false
                else ->
                    value == other.value
            }

        override fun hashCode(): Int =
            value.hashCode()
    }

    class BooleanValue constructor(value: Boolean) : Value<Boolean>(value) {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Value.BooleanValue ->
                    false
                else ->
                    value == other.value
            }

        override fun hashCode(): Int =
            value.hashCode()
    }

    /**
     * Equality uses the boxed number's equals, so NumberValue(1) and NumberValue(1L) differ,
     * because Integer 1 does not equal Long 1.
     */
    class NumberValue constructor(value: Number) : Value<Number>(value) {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Value.NumberValue ->
                    false
                else ->
                    value == other.value
            }

        override fun hashCode(): Int =
            value.hashCode()
    }

    /**
     * Map and list values compare by their contents, following the collection equality contracts.
     */
    class MapValue constructor(value: Map<String, Any>) : Value<Map<String, Any>>(value) {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Value.MapValue ->
                    false
                else ->
                    value == other.value
            }

        override fun hashCode(): Int =
            value.hashCode()
    }

    class ListValue constructor(value: List<Any>) : Value<List<Any>>(value) {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is Value.ListValue ->
                    false
                else ->
                    value == other.value
            }

        override fun hashCode(): Int =
            value.hashCode()
    }
}
