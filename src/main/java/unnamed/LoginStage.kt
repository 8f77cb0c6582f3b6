package unnamed

/**
 * The stages of a login, sent to the login screen as the chain after the browser step runs.
 */
sealed class LoginStage {
    object FetchingUserInfo : LoginStage()
    object RetrievingUserData : LoginStage()
    object LoginFailed : LoginStage()
    data class UserDataFailed(val error: NetworkError?, val isFormerAccount: Boolean = false) : LoginStage()
    data class LoggedIn(val needsDecoderLink: Boolean) : LoginStage()
}
