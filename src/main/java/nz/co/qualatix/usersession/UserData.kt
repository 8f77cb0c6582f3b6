/*
 * Holds a user's profile values; every field has a default, and the JSON key "associated" fills
 * isAssociated.
 */
package nz.co.qualatix.usersession

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these fields, which reflective JSON mapping
 * reads by name.
 */
@Keep
data class UserData constructor(
        var email: String = "",
        var givenName: String? = null,
        var familyName: String? = null,
        var displayName: String? = null,
        @SerializedName("associated")
        val isAssociated: Boolean = false,
        val profileID: String? = null,
        val customerID: String = ""
)
