/*
 * Handles a forced logout: showInvalidTokenDialog reports a ForcedLogoutException to the given
 * listener, then builds a GeneralDialogFragment whose title and message are set by the shared
 * DialogConfigurer. Its login button opens LoginActivity, a close button is added without its own
 * handler, and the dialog is shown under a fixed tag.
 */
package nz.co.qualatix.usersession

import android.content.Intent
import androidx.annotation.Keep
import nz.co.qualatix.BaseActivity
import nz.co.qualatix.R
import unnamed.GeneralDialogFragment
import unnamed.ProgressListener

object InvalidTokenDialogHelper {

    @Keep
    class ForcedLogoutException : Exception()

    class DialogConfigurer : (GeneralDialogFragment.DialogBlueprint) -> Unit {
        override fun invoke(blueprint: GeneralDialogFragment.DialogBlueprint) {
            with(blueprint) {
                titleRes = R.string.invalid_token_dialog_title
                messageRes = R.string.invalid_token_dialog_message
            }
        }
        companion object {
            /**
             * Holds no state, so one shared instance serves every call.
             */
            val instance = DialogConfigurer()
        }
    }

    /**
     * Reports a forced logout and shows a dialog offering to log in again.
     * @param activity the activity that shows the dialog
     * @param errorReporting receives the forced logout exception
     * */
    @JvmStatic
    fun showInvalidTokenDialog(activity: BaseActivity, errorReporting: ProgressListener) {
        // Reported before any dialog work, so the error is sent even if showing the dialog fails.
        errorReporting.onError(ForcedLogoutException())
        val dialog = GeneralDialogFragment()
        DialogConfigurer.instance(dialog.blueprint)
        dialog.setPositiveButton(textResId = R.string.login) {
            activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra(
                "EXTRA_PREFILL_EMAIL", false))
        }
        dialog.setNegativeButton(textResId = R.string.close)
        dialog.show(activity.supportFragmentManager, "invalid_token_dialog")
    }
}
