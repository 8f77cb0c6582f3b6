package nz.co.qualatix.usersession

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import nz.co.qualatix.BaseActivity
import nz.co.qualatix.R
import nz.co.qualatix.register.RegisterActivity

import unnamed.AppCache
import unnamed.AppComponent
import unnamed.DialogRunnable
import unnamed.EpgPreferences
import unnamed.ErrorDialogFragment
import unnamed.GeneralDialogFragment
import unnamed.Logger
import unnamed.LoginRequest
import unnamed.LoginResultCallback
import unnamed.LoginStage
import unnamed.TandcRepository

/**
 * Login screen. Starts the browser-based authorize flow and survives configuration changes through
 * isLoggingIn and the login observable kept in userRepo.loginStageSubject.
 */
class LoginActivity : BaseActivity() {
    var progressDialog: GeneralDialogFragment? = null
    var epgPreferences: EpgPreferences? = null
    var userRepo: UserRepo? = null
    var appCache: AppCache? = null
    var tandcRepository: TandcRepository? = null
    var isLoggingIn = false

    /** Called when the activity is first created.  */
    override fun onCreate(bundle: Bundle?) {
        val app = appComponent as AppComponent
        epgPreferences = app.epgPreferencesProvider.get()
        userRepo = app.userRepoProvider.get()
        appCache = app.appCacheProvider.get()
        tandcRepository = app.tandcRepositoryProvider.get()
        super.onCreate(bundle)
        // This is the result the caller gets unless finishWithSuccess later replaces it with 0x02.
        setResult(3)
        setContentView(R.layout.login_activity)
        if (epgPreferences!!.termsText.isEmpty()) {
            // Make sure we get the tandc text set
            val disposable: Disposable =
                tandcRepository!!.fetchTermsText().subscribe(TermsTextConsumer(), TermsErrorLogger())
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
            val loginStageObservable = userRepo!!.loginStageSubject
            if (loginStageObservable == null) {
                // No login in progress any more
                isLoggingIn = false
            } else {
                // Just carry on from where we left off
                progressDialog = ErrorDialogFragment.newInstance(0, R.string.logging_in_message)
                progressDialog!!.show(supportFragmentManager, "logging_in")
                val underlyingObservable = loginStageObservable.hide()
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
            userRepo!!.loginStageSubject = null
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
        userRepo.loginStageSubject = null
        val obs = BehaviorSubject.create<LoginStage>()
        Logger.log(Log.DEBUG, "UserRepo", "Starting login request")

        // The browser based login request (Universal Login with PKCE). Without a browser the SDK
        // reports the failure through the same callback.
        LoginRequest.start(this, userRepo.auth0, "nz.co.qualatix", "https://api.tvguide.example",
            "openid profile email", LoginResultCallback(userRepo, obs))
        // Stored after the launch (or the failure) so a recreated activity can find the same
        // observable in onCreate.
        userRepo.loginStageSubject = obs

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
        if (!epgPreferences!!.isTermsAccepted) {
            epgPreferences!!.setTermsAccepted()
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
        val appCache = appCache!!
        Log.v("Cache", "Sign in is now the main screen")
        // Recorded on every resume, so returning here also marks this screen as the main active
        // one.
        appCache.put("main_active_screen", LoginActivity::class.java.name)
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
        dialog.withNegativeButton()
        dialog.show(supportFragmentManager, "register")
    }

    private class TermsTextConsumer : Consumer<String?> {
        override fun accept(t: String?) {
            // The text itself is not needed here
        }
    }

    private class TermsErrorLogger : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            Logger.logError("Login", t!!, "Error getting tandc text")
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
        dialog.withPositiveButton()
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
                Logger.log(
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
                    Logger.log(Log.ERROR, "Login", "Error getting user data after login: $error")
                    if (error.isAppError) {
                        if (error.exception != null) {
                            Logger.logException("Login", error.exception!!)
                        }
                    }
                }
                // Former accounts get their own message with an error code and return early, so
                // only one error dialog is shown.
                if (stage.isFormerAccount) {
                    Logger.log(Log.INFO, "Login", "User is a 'Former Account'")
                    val dialog = ErrorDialogFragment.newInstance(
                        R.string.error,
                        R.string.user_data_former_account_message
                    )
                    dialog.errorCodeRes = R.string.user_data_former_account_message_error_code
                    dialog.withPositiveButton()
                    dialog.show(activity.supportFragmentManager, "login_error")
                    return
                }
                val dialog = ErrorDialogFragment.newInstance(
                    R.string.error,
                    R.string.user_data_default_error_message
                )
                dialog.withPositiveButton()
                dialog.show(activity.supportFragmentManager, "login_error")
            }
        }
    }
}
