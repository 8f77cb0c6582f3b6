/*
 * Gson model of a token response: @SerializedName maps each snake_case JSON key to a property, and
 * only refreshToken and scope are declared nullable.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Date

open class TokenResponse(
    @SerializedName("id_token")
    val idToken: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val type: String,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("expires_at")
    val expiresAt: Date,
    @SerializedName("scope")
    val scope: String?
)
