/*
 * Keeps the signed-in user's session. Auth0 credentials decide whether the user is logged in,
 * while the user data, MSL token, profile id and decoder list are kept in the shared preferences
 * reached through EpgPreferences. Two BehaviorSubjects replay the login state and the current user
 * data to subscribers: saveUserData pushes each new value, and a successful logout pushes false.
 * refreshUserData checks the credentials, runs the Apollo-backed UserDataSource, maps success or
 * failure into a RequestOutcome, keeps the stored email and names, and saves the merged result.
 * The log helpers show tokens and ids only by their last four characters.
 */
package nz.co.qualatix.usersession

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.auth0.android.Auth0
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.provider.VoidCallback
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTime
import unnamed.AlwaysTrueMapper
import unnamed.ApolloClientFactory
import unnamed.DeviceInfo
import unnamed.EpgPreferences
import unnamed.GSON
import unnamed.LoginStage
import unnamed.LogoutRequest
import unnamed.Logger
import unnamed.NetworkError
import unnamed.NzTimeZoneProvider
import unnamed.OccurrenceItem
import unnamed.Optional
import unnamed.ProgressListener
import unnamed.RequestOutcome
import unnamed.UserDataSource
import unnamed.UserDataResult
import unnamed.UserSessionStore
import unnamed.toJson

class UserRepo(
        private val preferencesManager: EpgPreferences,
        userSessionService: UserSessionStore,
        deviceInfo: DeviceInfo,
        private val appDateManager: NzTimeZoneProvider,
        private val errorReporting: ProgressListener,
        private val apolloService: ApolloClientFactory,
        val auth0CredentialsManager: CredentialsManager,
        val auth0: Auth0,
        val authentication: AuthenticationAPIClient
) {

	/**
	 * Seeded once from the credentials at construction; in this class only a successful logout
	 * pushes a later value.
	 */
	val isLoggedInSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(isLoggedIn)

	/**
	 * Seeded from the stored JSON; saveUserData pushes each later value, including an empty
	 * Optional when the data is cleared.
	 */
	val userDataSubject: BehaviorSubject<Optional<UserData>> = BehaviorSubject.createDefault(Optional(userData))

	var loginStageSubject: BehaviorSubject<LoginStage>? = null

	val lastUserDataUpdateTime: DateTime?
		get() {
			// The default of 0 gives the epoch rather than null when nothing is stored, and
			// saveUserData(null) also writes 0.
			val lastUpdatedTimeStamp = preferencesManager.preferences.getLong(PREF_LAST_USERDATA_UPDATE_TIME, 0)
			return DateTime(lastUpdatedTimeStamp)
		}

	val userData: UserData?
		get() {
			val valueStr = preferencesManager.preferences.getString(PREF_USERDATA, null)
			// Parsed again on every read; Gson returns null for a null string, so the result is
			// null when nothing is stored.
			return GSON.fromJson(valueStr, UserData::class.java)
		}

	val mslToken: String?
		get() = preferencesManager.preferences.getString(PREF_MSL_TOKEN, null)

	val userProfileId: String?
		get() = preferencesManager.preferences.getString(PREF_USER_PROFILE_ID, null)

	val userDecoders: List<Decoder>
		get() = GSON.fromJson(preferencesManager.preferences.getString(PREF_USER_DECODERS, null), Array<Decoder>::class.java)?.toList() ?: emptyList()

	val isLoggedIn: Boolean
		get() = auth0CredentialsManager.hasValidCredentials(0L)

	/** The signed-in customer's id, or null when nobody is signed in. */
	val userId: String?
		get() = userData?.customerID

	fun logToken(type: String?, tokenType: String?, token: String?) {
		// The tag gets an "_rt" suffix, and the token is masked.
		Logger.log(Log.DEBUG, type + "_rt",
				"$tokenType (token=${token.mask()})")
	}

	fun logWithUser(tag: String, message: String, userId: String?) {
		Logger.log(Log.DEBUG, tag, "$message (user=${userId.mask()})")
	}

	fun logout(context: Context) {
		val callback = object : VoidCallback {
			override fun onSuccess(payload: Void?) {
				// Credentials and every stored field are cleared before false is pushed, so
				// login-state subscribers see an already-empty session.
				auth0CredentialsManager.clearCredentials()
				saveUserData(null)
				saveMslToken(null)
				saveUserProfileId(null)
				saveUserDecoders(emptyList())
				isLoggedInSubject.onNext(false)
			}

			override fun onFailure(error: Auth0Exception) {
				// a failed logout is ignored
			}
		}
		// Without a browser the SDK calls the failure callback at once and nothing local is
		// cleared, so the user stays logged in.
		LogoutRequest.start(context, auth0, DEFAULT_SCHEME, callback)
	}

	@Keep
	class TokenRenewedByOtherCall : Exception()
	@Keep
	class TokenRenewResult(cause : Throwable? = null) : Exception(cause)
	@Keep
	class TokenRenewAlreadyInflight : Exception()

	fun refreshUserData(): Single<UserDataResult> {
		Logger.log(Log.DEBUG, "UserRepo", "refreshUserData start")
		/**
		 * With no valid credentials, no query runs; the missing login comes back as a NetworkError
		 * inside a successful Single, not as an error signal.
		 */
		return if (!auth0CredentialsManager.hasValidCredentials(0L)) {
			Single.just(
					UserDataResult(
							networkError = NetworkError.fromAppException(
									NullPointerException("User is not logged in")
							)
					)
			)
		} else {
			retrieveUserData().flatMap { (userData, error) ->
				if (userData != null) {
					// The query has no email or names; they stay as the login stored them.
					val stored = this.userData
					val merged = userData.userData.copy(email = stored?.email ?: "", givenName = stored?.givenName,
							familyName = stored?.familyName, displayName = stored?.displayName)
					saveUserData(merged)
					Single.just(
							UserDataResult(
									userData = merged
							)
					)
				} else {
					Single.just(
						UserDataResult(
								networkError = error
						)
					)
			}
			}
		}
	}

	fun retrieveUserData(): Single<RequestOutcome<RetrieveUserDataResults>> {
		// Both mappers turn every outcome into a RequestOutcome, so a failed query reaches callers
		// as a value with a null result, not as an error.
		return Single.create(UserDataSource(apolloService))
				.map(MapUserDataSuccess)
				.onErrorReturn(MapUserDataError)
	}

	fun saveUserDecoders(decoders: List<Decoder>?) {
		val userDecodersStr = toJson(decoders)
		preferencesManager.preferences.edit().putString(PREF_USER_DECODERS, userDecodersStr).apply()
	}

	fun saveUserProfileId(userProfileId: String?) {
		preferencesManager.preferences.edit().putString(PREF_USER_PROFILE_ID, userProfileId).apply()
	}

	fun saveUserData(userData: UserData?) {
		// remember when the user data was last stored
		val timeNow = if (userData == null) DateTime(0L) else appDateManager.nowNz()
		val updateTimeMillis = timeNow.millis
		preferencesManager.preferences.edit().putLong(PREF_LAST_USERDATA_UPDATE_TIME, updateTimeMillis).apply()

		userDataSubject.onNext(Optional(userData))
		val userDataStr = toJson(userData)
		preferencesManager.preferences.edit().putString(PREF_USERDATA, userDataStr).apply()
	}

	fun saveMslToken(mslToken: String?) {
		preferencesManager.preferences.edit().putString(PREF_MSL_TOKEN, mslToken).apply()
		// Only the masked form of the token reaches errorReporting.
		errorReporting.onMessage(mslToken.mask())
	}

	data class RetrieveUserDataResults(
			val userData: UserData,
			val associated: Boolean,
			val occurrences: List<OccurrenceItem>) {
	}

	private object MapUserDataSuccess : Function<RetrieveUserDataResults, RequestOutcome<RetrieveUserDataResults>> {
		override fun apply(results: RetrieveUserDataResults ): RequestOutcome<RetrieveUserDataResults> {
			// success check; its result is not used
			AlwaysTrueMapper.invoke(results)
			// Wraps the results as a successful outcome with no error.
			return RequestOutcome(results)
		}
	}
	private object MapUserDataError : Function<Throwable, RequestOutcome<RetrieveUserDataResults>> {
		override fun apply(error: Throwable): RequestOutcome<RetrieveUserDataResults> {
			val networkError = NetworkError.fromThrowable(error)
			// A null value with the error sends refreshUserData into its error branch.
			return RequestOutcome(null, networkError)
		}
	}

	/**
	 * For example, "abcdef12" becomes "****ef12"; null, or a string of four characters or fewer,
	 * becomes "****".
	 */
	private fun String?.mask(): String = if (this == null || length <= 4) "****" else "****" + takeLast(4)

	companion object {
		private const val PREF_USERDATA = "userdata"
		private const val PREF_MSL_TOKEN = "msltoken"
		private const val PREF_LAST_USERDATA_UPDATE_TIME = "lastuserdataupdatetime"
		private const val PREF_USER_PROFILE_ID = "userprofileid"
		private const val PREF_USER_DECODERS = "userdecoders"
		// The scheme passed to LogoutRequest when starting the browser logout.
		private const val DEFAULT_SCHEME = "nz.co.qualatix"
	}

}
