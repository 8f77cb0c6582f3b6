package unnamed

/**
 * A verification outcome. The renew flag defaults to false, and both errors default to null.
 */
data class VerifyResult(
    val isVerified: Boolean,
    val isRenewAccountError: Boolean = false,
    val verifyError: NetworkError? = null,
    val renewError: NetworkError? = null
)
