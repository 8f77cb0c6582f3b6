/*
 * Maps four GraphQL custom scalar names, returned by typeName, to the Kotlin class name Apollo
 * uses for each, returned by className.
 */
package unnamed

import com.apollographql.apollo.api.ScalarType

enum class CustomScalarType : ScalarType {
    DATETIME {
        override fun className(): String {
            return "kotlin.Any"
        }

        override fun typeName(): String {
            return "DateTime"
        }
    },
    DATETIMEEPOCHMS {
        override fun className(): String {
            return "kotlin.Any"
        }

        override fun typeName(): String {
            return "DateTimeEpochMs"
        }
    },
    ID {
        override fun className(): String {
            // Only ID maps to a concrete class. The three others map to kotlin.Any, so callers get
            // their parsed values untyped and must cast them.
            return "kotlin.String"
        }

        override fun typeName(): String {
            return "ID"
        }
    },
    URI {
        override fun className(): String {
            return "kotlin.Any"
        }

        override fun typeName(): String {
            return "URI"
        }
    };
}
