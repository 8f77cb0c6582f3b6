package unnamed

import nz.co.qualatix.usersession.UserData

/**
 * Holds the result of loading the user data.
 */
data class UserDataResult constructor(
    val userData: UserData? = null,
    val networkError: NetworkError? = null,
    val invalidUserRequiresLogout: Boolean = false
)
