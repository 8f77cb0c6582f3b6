/*
 * Describes one field expected in a response: its kind, response and schema names, arguments,
 * optionality and conditions. Factory methods in the companion build instances and replace null
 * arguments and conditions with empty ones. Equality and hashing are by value over all six
 * properties. CustomField adds its scalar type to both, and condition lists compare element by
 * element through each Condition subclass's equals.
 */
package unnamed

open class ResponseField(
    val type: FieldType,
    val responseName: String,
    val fieldName: String,
    val arguments: Map<String, Any>,
    val optional: Boolean,
    val conditions: List<Condition>
) {
    enum class FieldType {
        STRING,
        INT,
        LONG,
        DOUBLE,
        BOOLEAN,
        ENUM,
        OBJECT,
        LIST,
        CUSTOM,
        FRAGMENT,
        FRAGMENTS
    }

    /**
     * Properties are checked in declaration order, and the first mismatch returns false. Arguments
     * and conditions use map and list equality, so two fields with equal argument maps match
     * whatever the maps' order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResponseField) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (responseName != other.responseName) {
            return false
        }
        if (fieldName != other.fieldName) {
            return false
        }
        if (arguments != other.arguments) {
            return false
        }
        if (optional != other.optional) {
            return false
        }
        return if (conditions != other.conditions) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // Hashes the same six properties that equals compares, each step being 31 times the
        // running result plus the next hash, so equal fields give equal hashes.
        var result = type.hashCode()
        result = 31 * result + responseName.hashCode()
        result = 31 * result + fieldName.hashCode()
        result = 31 * result + arguments.hashCode()
        result = 31 * result + optional.hashCode()
        result = 31 * result + conditions.hashCode()
        return result
    }

    /**
     * The base class overrides nothing, so two plain Condition instances are equal only when they
     * are the same object.
     */
    open class Condition

    class TypeCondition(val typeNames: List<String>) : Condition() {

        override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj !is TypeCondition) return false

            // List equality depends on order, so ["A","B"] does not equal ["B","A"].
            return typeNames == obj.typeNames
        }

        override fun hashCode(): Int {
            return typeNames.hashCode()
        }
    }

    /**
     * The field kind is always CUSTOM. The other five values pass through to the base class
     * unchanged.
     */
    class CustomField(
        responseName: String,
        fieldName: String,
        arguments: Map<String, Any>,
        optional: Boolean,
        conditions: List<ResponseField.Condition>,
        val scalarType: ScalarType
    ) : ResponseField(
        type = FieldType.CUSTOM,
        responseName = responseName,
        fieldName = fieldName,
        arguments = arguments,
        optional = optional,
        conditions = conditions
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CustomField) {
                return false
            }
            // Equal only when every base property matches and the scalar types are also equal.
            return if (!super.equals(other)) {
                false
            } else scalarType == other.scalarType
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + scalarType.hashCode()
            return result
        }
    }

    class EmptyCondition : Condition() {

        /**
         * Any two EmptyCondition instances are equal, regardless of identity.
         */
        override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj == null) return false

            return obj is EmptyCondition
        }

        // All instances are equal, so they share one hash.
        override fun hashCode(): Int {
            return 0
        }
    }

    companion object {

        /**
         * A null arguments map becomes an empty map, and null conditions an empty list.
         */
        fun forList(responseName: String, fieldName: String, arguments: Map<String, Any>?, optional: Boolean, conditions: List<Condition>?): ResponseField =
            ResponseField(FieldType.LIST, responseName, fieldName, arguments ?: mapOf(), optional, conditions ?: emptyList())

        /**
         * This method, along with forBoolean, forString and forObject, applies the same null
         * defaults as forList and differs only in the field kind.
         */
        fun forInt(responseName: String, fieldName: String, arguments: Map<String, Any>?, optional: Boolean, conditions: List<Condition>?): ResponseField =
            ResponseField(FieldType.INT, responseName, fieldName, arguments ?: mapOf(), optional, conditions ?: emptyList())

        fun forBoolean(responseName: String, fieldName: String, arguments: Map<String, Any>?, optional: Boolean, conditions: List<Condition>?): ResponseField =
            ResponseField(FieldType.BOOLEAN, responseName, fieldName, arguments ?: mapOf(), optional, conditions ?: emptyList())

        fun forString(responseName: String, fieldName: String, arguments: Map<String, Any>?, optional: Boolean, conditions: List<Condition>?): ResponseField =
            ResponseField(FieldType.STRING, responseName, fieldName, arguments ?: mapOf(), optional, conditions ?: emptyList())

        fun forObject(responseName: String, fieldName: String, arguments: Map<String, Any>?, optional: Boolean, conditions: List<Condition>?): ResponseField =
            ResponseField(FieldType.OBJECT, responseName, fieldName, arguments ?: mapOf(), optional, conditions ?: emptyList())

        /**
         * Here scalarType comes before conditions, which is the reverse of the CustomField
         * constructor order, so arguments are reordered when passed on.
         */
        fun forCustom(responseName: String, fieldName: String, arguments: Map<String, Any>?, optional: Boolean, scalarType: ScalarType, conditions: List<Condition>?): CustomField =
            CustomField(responseName, fieldName, arguments ?: mapOf(), optional, conditions ?: emptyList(), scalarType)

        /**
         * Fragments always get empty arguments and are never optional. Conditions are used as
         * given, with no null default.
         */
        fun forFragment(responseName: String, fieldName: String, conditions: List<Condition>): ResponseField =
            ResponseField(FieldType.FRAGMENT, responseName, fieldName, mapOf(), false, conditions)
    }
}
