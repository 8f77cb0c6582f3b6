package nz.co.qualatix.usersession

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity

import java.security.SecureRandom
import java.util.LinkedHashMap
import java.util.Locale

import nz.co.qualatix.BaseActivity
import nz.co.qualatix.R
import nz.co.qualatix.register.RegisterActivity

import okhttp3.HttpUrl

import unnamed.AppCache
import unnamed.AppComponent
import unnamed.AuthorizeManager
import unnamed.BehaviorSubject
import unnamed.BrowserChooser
import unnamed.BrowserTabOptions
import unnamed.Consumer
import unnamed.DialogRunnable
import unnamed.Disposable
import unnamed.EpgPreferences
import unnamed.ErrorDialogFragment
import unnamed.GeneralDialogFragment
import unnamed.Logger2
import unnamed.LoginResultCallback
import unnamed.LoginStage
import unnamed.Observable
import unnamed.PkceChallenge
import unnamed.RedirectUris
import unnamed.ScopeNormalizer
import unnamed.TermsManager
import unnamed.WebLoginProvider

/**
 * Login screen. Starts the browser-based authorize flow and survives configuration changes through
 * isLoggingIn and the login observable kept in userRepo.session.
 */
class LoginActivity : BaseActivity() {
    var progressDialog: GeneralDialogFragment? = null
    var session: EpgPreferences? = null
    var userRepo: UserRepo? = null
    var screenCache: AppCache? = null
    var termsManager: TermsManager? = null
    var isLoggingIn = false

    /** Called when the activity is first created.  */
    override fun onCreate(bundle: Bundle?) {
        val app = appComponent as AppComponent
        session = app.sessionProvider.get()
        userRepo = app.userRepoProvider.get()
        screenCache = app.screenCacheProvider.get()
        termsManager = app.termsManagerProvider.get()
        app.billingProvider.get()
        super.onCreate(bundle)
        // This is the result the caller gets unless finishWithSuccess later replaces it with 0x02.
        setResult(3)
        setContentView(R.layout.login_activity)
        findViewById<View>(R.id.loginButton)
        if (session!!.termsText.isEmpty()) {
            // Make sure we get the tandc text set
            val disposable: Disposable =
                termsManager!!.fetchTermsText().subscribe(TermsTextConsumer(), TermsErrorLogger())
            // Tied to the activity lifetime so the fetch is dropped if the screen is destroyed
            // first.
            disposeOnDestroy(disposable)
        }
        if (bundle != null) {
            // A fresh start always begins with isLoggingIn false; only saved state can restore
            // true.
            isLoggingIn = bundle.getBoolean(IS_LOGGING_IN_STATE, false)
        }
        if (bundle != null && isLoggingIn) {
            // onDestroy keeps this observable across configuration changes only, so null here
            // means the earlier flow was already dropped.
            val loginStageObservable = userRepo!!.session
            if (loginStageObservable == null) {
                // No login in progress any more
                isLoggingIn = false
            } else {
                // Just carry on from where we left off
                progressDialog = ErrorDialogFragment.newInstance(0, R.string.logging_in_message)
                progressDialog!!.show(supportFragmentManager, "logging_in")
                val underlyingObservable: Observable<LoginStage> = loginStageObservable.hide()
                val disposable =
                    underlyingObservable.subscribe({ handleLoginStage(this, it) }, { showLoginError() })
                disposeOnDestroy(disposable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keep the login observable during rotation so the recreated activity can re-attach to it;
        // otherwise drop it so the next login starts clean.
        if (!isChangingConfigurations) {
            userRepo!!.session = null
        }
    }

    /**
     * Called when the login button is pressed.
     *
     * @param view The view that caused the call
     */
    @Suppress("UNUSED_PARAMETER")
    fun onLoginClick(view: View) {
        isLoggingIn = true
        progressDialog = ErrorDialogFragment.newInstance(0, R.string.logging_in_message)
        progressDialog!!.show(supportFragmentManager, "logging_in")
        val userRepo = userRepo!!
        // Any earlier login observable is discarded before a new flow starts.
        userRepo.session = null
        val obs = BehaviorSubject<LoginStage>()
        Logger2.log(Log.DEBUG, "UserRepo", "Starting login request")

        // Build the browser based login request
        val account = userRepo.account
        val parameters: MutableMap<String, String> = LinkedHashMap()
        val headers = LinkedHashMap<String, String>()
        val options = BrowserTabOptions(false, 0, BrowserChooser(null, null), null)
        val scheme = "nz.co.qualatix"
        if (scheme != scheme.toLowerCase(Locale.ROOT)) {
            Log.w(
                WebLoginProvider.TAG,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        parameters["audience"] = "https://api.tvguide.example"
        val defaultScope = "openid profile email"
        parameters["scope"] = defaultScope
        val callback = LoginResultCallback(userRepo, obs)
        // Cleared first so the no-browser path leaves no manager from an earlier attempt.
        WebLoginProvider.managerInstance = null
        if (options.getPreferredPackage(packageManager) == null) {
            // Failure goes through the same callback as a browser result, and the session and
            // subscription below are still set up, so the error reaches the listener.
            callback.onFailure(
                AuthenticationException(
                    "a0.browser_not_available",
                    "No compatible Browser application is installed."
                )
            )
        } else {
            val manager = AuthorizeManager(account, callback, parameters, options)
            manager.headers.putAll(headers)
            manager.pkce = null
            manager.leeway = null
            val issuer: String? = null
            // issuer is always null here, so the account domain URL is always used as issuer.
            manager.issuer = if (TextUtils.isEmpty(issuer)) manager.apiClient.account.domainUrl else issuer
            WebLoginProvider.managerInstance = manager
            val redirectUri =
                RedirectUris.getCallbackUri(scheme, applicationContext.packageName, account.domainUrl)!!

            val managerParameters = manager.parameters
            // A scope already present is normalised; if none is present, the default "openid
            // profile email" is used.
            managerParameters["scope"] = if (managerParameters.containsKey("scope"))
                ScopeNormalizer.normalize(managerParameters.getValue("scope"))
            else
                defaultScope
            // pkce was set to null just above, so every login gets a fresh challenge.
            if (manager.pkce == null) {
                manager.pkce = PkceChallenge(manager.apiClient, redirectUri, manager.headers)
            }
            val codeChallenge = manager.pkce!!.codeChallenge
            managerParameters["code_challenge"] = codeChallenge
            // S256 tells the server the challenge is the SHA-256 hash of a verifier that is not
            // sent in this URL.
            managerParameters["code_challenge_method"] = "S256"
            Log.v(AuthorizeManager.TAG, "Using PKCE authentication flow")
            managerParameters["auth0Client"] = manager.account.userAgent.value
            managerParameters["client_id"] = manager.account.clientId
            managerParameters["redirect_uri"] = redirectUri

            // Random state and nonce, unless they were given already
            val state = managerParameters["state"] ?: run {
                val random = SecureRandom()
                val bytes = ByteArray(32)
                random.nextBytes(bytes)
                Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            }
            val nonce = managerParameters["nonce"] ?: run {
                val random = SecureRandom()
                val bytes = ByteArray(32)
                random.nextBytes(bytes)
                Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            }
            managerParameters["state"] = state
            managerParameters["nonce"] = nonce

            // The authorize URL is the account domain plus the "authorize" segment, with every
            // manager parameter appended as an encoded query parameter.
            val domainUri: HttpUrl = manager.account.domainUri!!
            val builder = Uri.parse(
                domainUri.newBuilder().addEncodedPathSegment("authorize").build().toString()
            ).buildUpon()
            for ((key, value) in manager.parameters) {
                builder.appendQueryParameter(key, value)
            }
            val uri = builder.build()
            Log.d(AuthorizeManager.TAG, "Using the following Authorize URI: $uri")
            manager.requestCode = 110
            AuthenticationActivity.authenticateUsingBrowser(this, uri, manager.customTabsOptions)
        }
        // Stored after the launch (or the failure) so a recreated activity can find the same
        // observable in onCreate.
        userRepo.session = obs

        // Listen for the result
        val disposable = obs.subscribe({ handleLoginStage(this, it) }, { showLoginError() })
        disposeOnDestroy(disposable)
    }

    /**
     * Finish login with a successful state (user is logged in, data is valid).
     */
    fun finishWithSuccess() {
        Log.v("Login", "Login was successful. Returning to a previous screen")
        // A successful login also records terms acceptance when it has not been recorded yet.
        if (!session!!.isTermsAccepted) {
            session!!.setTermsAccepted()
        }

        setResult(0x02)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Dialogs are not kept across recreation; onCreate shows the progress dialog again when
        // isLoggingIn was saved as true and the login observable still exists.
        if (progressDialog != null)
        // Close the dialog, it will be recreated if needed
            progressDialog!!.dismiss()
        super.onSaveInstanceState(outState)
        // Read back in onCreate to decide whether to re-attach to the running login.
        outState.putBoolean(IS_LOGGING_IN_STATE, isLoggingIn)
    }

    override fun onResume() {
        super.onResume()
        val screenCache = screenCache!!
        Log.v("Cache", "Sign in is now the main screen")
        // Recorded on every resume, so returning here also marks this screen as the main active
        // one.
        screenCache.put("main_active_screen", LoginActivity::class.java.name)
    }

    /**
     * Called when the register button is pressed.
     *
     * @param view The view object that caused the call
     */
    @Suppress("UNUSED_PARAMETER")
    fun onRegisterClick(view: View) {
        val dialog = ErrorDialogFragment.newInstance(
            R.string.register,
            R.string.register_informative_message
        )
        dialog.setPositiveButton(
            resources.getString(R.string.register),
            0,
            Runnable {
                startActivityForResult(
                    Intent(
                        this@LoginActivity,
                        RegisterActivity::class.java
                    ), REQUEST_CODE_REGISTER
                )
            }
        )
        dialog.setCancelButton()
        dialog.show(supportFragmentManager, "register")
    }

    private class TermsTextConsumer : Consumer<String?> {
        override fun accept(t: String?) {
            // The text itself is not needed here
        }
    }

    private class TermsErrorLogger : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            Logger2.logError("Login", t!!, "Error getting tandc text")
        }
    }

    /**
     * Called when an activity was started from this activity, and returned a result.
     *
     * @param requestCode The request code
     * @param resultCode  The result code/status
     * @param data        Extra data returned by the activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a linking result of 104 ends the screen; every other result is still passed on to
        // super.
        if (requestCode == REQUEST_CODE_REGISTER) {
            if (resultCode == 102 && data != null) {
                data.getStringExtra("emailstringextra")
                data.getStringExtra("passwordstringextra")
            }
        } else if (requestCode == REQUEST_CODE_LINKING) {
            if (resultCode == 104) {
                finishWithSuccess()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows a generic login error message.
     */
    fun showLoginError() {
        val dialog = ErrorDialogFragment.newInstance(
            R.string.error,
            R.string.login_default_error_message
        )
        dialog.setOkButton()
        dialog.show(supportFragmentManager, "login_error")
    }

    companion object {
        private const val IS_LOGGING_IN_STATE = "isLoggingIn"
        private const val REQUEST_CODE_REGISTER = 3
        private const val REQUEST_CODE_LINKING = 4

        /**
         * Handles a [LoginStage] object.
         *
         *
         * These are sent during the login process. They can be intermediate
         * states or error results.
         *
         * @param activity The activity showing the login
         * @param stage    The login stage object to handle
         * @throws NullPointerException If the stage is a login failure
         */
        @JvmStatic
        fun handleLoginStage(activity: LoginActivity, stage: LoginStage?) {
            // Every stage first removes the current progress dialog, so at most one is shown at a
            // time.
            activity.progressDialog?.dismiss()

            // RetrievingUserData swaps in a second progress dialog and keeps isLoggingIn true; any
            // other stage ends the logging-in state.
            if (stage === LoginStage.RetrievingUserData) {
                activity.progressDialog =
                    ErrorDialogFragment.newInstance(0, R.string.retrieving_user_data_message)
                activity.progressDialog!!.show(activity.supportFragmentManager, "retrieving_user_data")
                return
            } else {
                activity.isLoggingIn = false
            }

            if (stage is LoginStage.LoggedIn) {
                // Check whether the decoder should be linked with the user's my account
                if (stage.needsDecoderLink) {
                    val dialog = ErrorDialogFragment.newInstance(
                        R.string.link_your_my_account_title,
                        R.string.link_your_my_account_informative_message
                    )
                    dialog.setPositiveButton(
                        activity.resources.getString(R.string.link),
                        0,
                        DialogRunnable(0, activity)
                    )
                    dialog.setNegativeButton(null, 0, DialogRunnable(1, activity))
                    dialog.show(activity.supportFragmentManager, "link_decoder")
                } else {
                    // Login completed
                    activity.finishWithSuccess()
                }
            } else if (stage is LoginStage.LoginFailed) {
                Logger2.log(
                    Log.ERROR,
                    "Login",
                    "Error logging in: null"
                )

                throw NullPointerException()
            } else if (stage is LoginStage.UserDataFailed) {
                // Error getting account data
                val error = stage.error
                // error may be null; its exception is logged only when the error is an app error.
                if (error != null) {
                    Logger2.log(Log.ERROR, "Login", "Error getting user data after login: $error")
                    if (error.isAppError) {
                        if (error.exception != null) {
                            Logger2.logException("Login", error.exception!!)
                        }
                    }
                }
                // Former accounts get their own message with an error code and return early, so
                // only one error dialog is shown.
                if (stage.isFormerAccount) {
                    Logger2.log(Log.INFO, "Login", "User is a 'Former Account'")
                    val dialog = ErrorDialogFragment.newInstance(
                        R.string.error,
                        R.string.user_data_former_account_message
                    )
                    dialog.errorCodeRes = R.string.user_data_former_account_message_error_code
                    dialog.setOkButton()
                    dialog.show(activity.supportFragmentManager, "login_error")
                    return
                }
                val dialog = ErrorDialogFragment.newInstance(
                    R.string.error,
                    R.string.user_data_default_error_message
                )
                dialog.setOkButton()
                dialog.show(activity.supportFragmentManager, "login_error")
            }
        }
    }
}
