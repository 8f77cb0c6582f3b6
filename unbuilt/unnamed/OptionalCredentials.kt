/*
 * Holds token credentials that Gson fills from snake_case JSON keys. Every field is nullable and
 * mutable. Equality, hashing and toString are all based on the six field values.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import java.util.Date

class OptionalCredentials {

    @SerializedName("id_token")
    var idToken: String? = null

    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("token_type")
    var type: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("expires_at")
    var expiresAt: Date? = null

    @SerializedName("scope")
    var scope: String? = null

    override fun toString(): String =
        "OptionalCredentials(idToken=$idToken, accessToken=$accessToken, type=$type, refreshToken=$refreshToken, expiresAt=$expiresAt, scope=$scope)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionalCredentials) return false

        // Equal when all six fields match, with null matching null; expiresAt compares as Date
        // values.
        return idToken == other.idToken &&
            accessToken == other.accessToken &&
            type == other.type &&
            refreshToken == other.refreshToken &&
            expiresAt == other.expiresAt &&
            scope == other.scope
    }

    /**
     * Combines the fields in the same order as equals, using the 31 multiplier, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        // hashCode on a null Kotlin receiver returns 0, so each null field adds 0 instead of
        // throwing.
        var result = idToken.hashCode()
        result = 31 * result + (accessToken.hashCode())
        result = 31 * result + (type.hashCode())
        result = 31 * result + (refreshToken.hashCode())
        result = 31 * result + (expiresAt.hashCode())
        result = 31 * result + scope.hashCode()
        return result
    }
}
