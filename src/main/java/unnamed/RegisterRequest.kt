package unnamed

import androidx.annotation.Keep

/**
 * Body of the account registration request (date of birth as ddMMyyyy, identifier = smart card).
 */
@Keep
data class RegisterRequest(
    val address1: String?,
    val address2: String?,
    val city: String?,
    val country: String?,
    val dateOfBirth: String?,
    val email: String?,
    val firstName: String?,
    val identifier: String?,
    val lastName: String?,
    val middleName: String?,
    val mobile: String?,
    val password: String?,
    val postcode: String?,
    val termsAccepted: Boolean?,
    val title: String?,
    val sourceId: Int?
)
