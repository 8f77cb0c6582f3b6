package unnamed

/**
 * The defaults describe success: no logout required and no error.
 */
data class RemoteRecordResult(
    /** Whether the user is invalid and has to be logged out. */
    val invalidUserRequiresLogout: Boolean = false,
    val error: NetworkError? = null
)
