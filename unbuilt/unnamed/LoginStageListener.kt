/*
 * Passes each LoginStage it receives to LoginActivity.handleLoginStage together with the activity
 * it was constructed with.
 */
package unnamed

import nz.co.qualatix.usersession.LoginActivity

class LoginStageListener(private val activity: LoginActivity) : Consumer<LoginStage> {
    override fun accept(t: LoginStage) {
        LoginActivity.handleLoginStage(this.activity, t)
    }

}
