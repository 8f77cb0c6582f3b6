/*
 * Turns the Auth0 profile answer into a final login stage. A failure logs the exception and emits
 * LoginFailed. A success emits RetrievingUserData and fetches the account through userRepo. That
 * fetch then either emits UserDataFailed with the outcome's error, or merges the profile's email
 * and names into the fetched UserData. It then stores the profile id, decoders and user data,
 * marks the repo logged in and emits LoggedIn.
 */
package unnamed

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.BaseCallback
import com.auth0.android.result.UserProfile
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.usersession.Decoder
import nz.co.qualatix.usersession.UserRepo

/**
 * The /userinfo answer: loads the account (GQL UserData), stores the user, profile id and
 * decoders, and ends the login as logged in.
 */
class UserProfileCallback(
    private val userRepo: UserRepo,
    private val userStateSubject: BehaviorSubject<LoginStage>
) : BaseCallback<UserProfile, AuthenticationException> {

    override fun onFailure(exception: AuthenticationException) {
        Logger.logError("Auth0", exception)
        userStateSubject.onNext(LoginStage.LoginFailed)
    }

    override fun onSuccess(profile: UserProfile?) {
        userStateSubject.onNext(LoginStage.RetrievingUserData)
        userRepo.retrieveUserData().subscribe { outcome ->
            val results = outcome.response
            // A null response means the fetch failed, so nothing is stored and the stage carries
            // the error.
            if (results == null) {
                userStateSubject.onNext(LoginStage.UserDataFailed(outcome.error))
                return@subscribe
            }
            val userData = results.userData.copy(
                email = profile!!.email ?: "",
                givenName = profile.givenName,
                familyName = profile.familyName,
                displayName = profile.name,
                isAssociated = results.associated
            )
            userRepo.saveUserProfileId(userData.profileID)
            // Missing serial or occurrence numbers are stored as empty strings.
            userRepo.saveUserDecoders(results.occurrences.map {
                Decoder(it.serialNumber ?: "", it.occurrenceNumber ?: "", it.nickName, it.occurrenceType, it.remoteRecordCapable)
            })
            userRepo.saveUserData(userData)
            // This is set only after the saves above, so a listener reacting to true finds the
            // user data already stored.
            userRepo.isLoggedInSubject.onNext(true)
            // needsDecoderLink is the negation of the same associated flag saved into the user
            // data as isAssociated.
            userStateSubject.onNext(LoginStage.LoggedIn(needsDecoderLink = !results.associated))
        }
    }
}
