package nz.co.qualatix.usersession

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.Keep
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import java.util.Locale
import unnamed.AlwaysTrueMapper
import unnamed.ApolloClientFactory
import unnamed.Auth0Account
import unnamed.Auth0Callback
import unnamed.Auth0CredentialsManager
import unnamed.AuthApiClient
import unnamed.BehaviorSubject
import unnamed.CustomTabsOptions
import unnamed.CustomTabsPackageResolver
import unnamed.DateTime
import unnamed.DeviceInfo
import unnamed.EpgPreferences
import unnamed.Function
import unnamed.GSON
import unnamed.LoginStage
import unnamed.LogoutRequest
import unnamed.NetworkError
import unnamed.NzTimeZoneProvider
import unnamed.OccurrenceItem
import unnamed.Optional
import unnamed.ProgressListener
import unnamed.RedirectUrls
import unnamed.RequestOutcome
import unnamed.Single
import unnamed.UserDataObservable
import unnamed.UserDataResult
import unnamed.UserSessionStore
import unnamed.WebAuthState
import unnamed.log
import unnamed.mask
import unnamed.toDateTime
import unnamed.toJson

class UserRepo(
        private val preferencesManager: EpgPreferences,
        userSessionService: UserSessionStore,
        deviceInfo: DeviceInfo,
        private val appDateManager: NzTimeZoneProvider,
        private val errorReporting: ProgressListener,
        private val apolloService: ApolloClientFactory,
        private val auth0CredentialsManager: Auth0CredentialsManager,
        private val auth0: Auth0Account,
        private val authentication: AuthApiClient
) {

	/**
	 * Both subjects are seeded from stored state when the repo is constructed.
	 */
	private val loggedInSubject = BehaviorSubject.createDefault(isLoggedIn)

	val userDataSubject = BehaviorSubject.createDefault(Optional(userData))

	var sessionSubject: BehaviorSubject<LoginStage>? = null

	val lastUserDataUpdateTime: DateTime?
		get() {
			val lastUpdatedTimeStamp = preferencesManager.getPreferences().getLong(PREF_LAST_USERDATA_UPDATE_TIME, 0)
			return lastUpdatedTimeStamp.toDateTime()
		}

	val userData: UserData?
		get() {
			val valueStr = preferencesManager.getPreferences().getString(PREF_USERDATA, null)
			return GSON.fromJson(valueStr, UserData::class.java)
		}

	val mslToken: String?
		get() = preferencesManager.getPreferences().getString(PREF_MSL_TOKEN, null)

	val isLoggedIn: Boolean
		get() = auth0CredentialsManager.credentials.hasValidCredentials(0L)

	fun logToken(type: String?, tokenType: String?, token: String?) {
		log(Log.DEBUG, type + "_rt",
				"$tokenType (token=${token.mask()})")
	}

	fun logout(context: Context) {
		var item = auth0
		val customTabsOptions = CustomTabsOptions(false, 0, CustomTabsPackageResolver(null, null), null)
		// Only a warning; logout continues with the scheme as given.
		if (DEFAULT_SCHEME != DEFAULT_SCHEME.toLowerCase(Locale.ROOT)) {
			Log.w(WebAuthState.TAG,
					"Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
		}
		val callback = object : Auth0Callback<Void?, AuthenticationException> {
			override fun onSuccess(payload: Void?) {
				// Local state is wiped only after the browser logout succeeds; on failure,
				// credentials, user data, token, profile id and decoders stay as they were.
				auth0CredentialsManager.credentials.clear()
				saveUserData(null)
				saveMslToken(null)
				saveUserProfileId(null)
				saveUserDecoders(emptyList())
				loggedInSubject.onNext(false)
			}

			override fun onFailure(error: AuthenticationException) {
				// a failed logout is ignored
			}
		}
		// Cleared first so that, when no browser is found, no earlier request stays registered.
		WebAuthState.currentManager = null
		// Without a browser the failure callback runs at once and nothing local is cleared, so the
		// user stays logged in.
		if (customTabsOptions.findBrowserPackage(context.packageManager) == null) {
			callback.onFailure(AuthenticationException("a0.browser_not_available",
					"No compatible Browser application is installed."))
		} else {
			val redirectUri = RedirectUrls.getCallbackUri(DEFAULT_SCHEME, context.applicationContext.packageName, item.domain)!!
			val logoutRequest = LogoutRequest(item, callback, redirectUri, customTabsOptions)
			WebAuthState.currentManager = logoutRequest
			// build the Auth0 logout URL and open it in the browser
			logoutRequest.parameters["auth0Client"] = logoutRequest.account.clientInfo.value
			logoutRequest.parameters["client_id"] = logoutRequest.account.clientId
			val domainUrl = logoutRequest.account.domainUrl!!
			// Result is the domain URL plus "/v2/logout", then every request parameter as a query
			// pair, including auth0Client and client_id set just above.
			val builder = Uri.parse(domainUrl.newBuilder()
					.addEncodedPathSegment("v2")
					.addEncodedPathSegment("logout")
					.build().toString()).buildUpon()
			for ((key, value) in logoutRequest.parameters) {
				builder.appendQueryParameter(key, value)
			}
			val uri = builder.build()
			Log.d(LogoutRequest.TAG, "Using the following Logout URI: $uri")
			AuthenticationActivity.authenticateUsingBrowser(context, uri, logoutRequest.customTabsOptions)
		}
	}

	@Keep
	class TokenRenewedByOtherCall : Exception()
	@Keep
	class TokenRenewResult(cause : Throwable? = null) : Exception(cause)
	@Keep
	class TokenRenewAlreadyInflight : Exception()

	fun refreshUserData(): Single<UserDataResult> {
		log(Log.DEBUG, "UserRepo", "refreshUserData start")
		/**
		 * Without valid credentials no request is made; the caller gets an error result wrapping a
		 * NullPointerException instead.
		 */
		return if (!auth0CredentialsManager.credentials.hasValidCredentials(0L)) {
			Single.just(
					UserDataResult(
							error = NetworkError.fromAppException(
									NullPointerException("User is not logged in")
							)
					)
			)
		} else {
			// Only the UserData part is persisted; the associated flag and occurrences are dropped
			// here.
			retrieveUserData().flatMap { (userData, error) ->
				if (userData != null) {
					saveUserData(userData.userData)
					Single.just(
							UserDataResult(
									userData = userData.userData
							)
					)
				} else {
					Single.just(
						UserDataResult(
								error = error
						)
					)
			}
			}
		}
	}

	/**
	 * Errors are mapped into a RequestOutcome with a null result, so this Single does not emit
	 * onError; refreshUserData relies on that and only checks which half is set.
	 */
	fun retrieveUserData(): Single<RequestOutcome<RetrieveUserDataResults>> {
		return Single.create(UserDataObservable(apolloService))
				.map(MapUserDataSuccess)
				.onErrorReturn(MapUserDataError)
	}

	fun saveUserDecoders(userDeocders: List<Decoder>?) {
		val userDecodersStr = userDeocders.toJson()
		preferencesManager.getPreferences().edit().putString(PREF_USER_DECODERS, userDecodersStr).apply()
	}

	fun saveUserProfileId(userProfileId: String?) {
		preferencesManager.getPreferences().edit().putString(PREF_USER_PROFILE_ID, userProfileId).apply()
	}

	fun saveUserData(userData: UserData?) {
		// remember when the user data was last stored
		val timeNow = if (userData == null) 0L.toDateTime() else appDateManager.nowNz()
		val timeWhenFetchIs = timeNow.millis
		preferencesManager.getPreferences().edit().putLong(PREF_LAST_USERDATA_UPDATE_TIME, timeWhenFetchIs).apply()

		// Subscribers are notified before the JSON is written, so reading userData from inside
		// onNext still returns the previous stored value.
		userDataSubject.onNext(Optional(userData))
		val userDataStr = userData.toJson()
		preferencesManager.getPreferences().edit().putString(PREF_USERDATA, userDataStr).apply()
	}

	fun saveMslToken(mslToken: String?) {
		preferencesManager.getPreferences().edit().putString(PREF_MSL_TOKEN, mslToken).apply()
		// Only the masked token is reported, never the raw value.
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
			return RequestOutcome(results)
		}
	}
	private object MapUserDataError : Function<Throwable, RequestOutcome<RetrieveUserDataResults>> {
		override fun apply(error: Throwable): RequestOutcome<RetrieveUserDataResults> {
			val networkError = NetworkError.fromThrowable(error)
			return RequestOutcome(null, networkError)
		}
	}

	companion object {
		private const val PREF_USERDATA = "userdata"
		private const val PREF_MSL_TOKEN = "msltoken"
		private const val PREF_LAST_USERDATA_UPDATE_TIME = "lastuserdataupdatetime"
		private const val PREF_USER_PROFILE_ID = "userprofileid"
		private const val PREF_USER_DECODERS = "userdecoders"
		private const val DEFAULT_SCHEME = "nz.co.qualatix"
	}

}
