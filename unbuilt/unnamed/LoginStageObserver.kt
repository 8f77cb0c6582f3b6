package unnamed

import nz.co.qualatix.usersession.LoginActivity

class LoginStageObserver<T>(
    val activity: LoginActivity
) : dj0<LoginStage> {
    /**
     * Every emitted stage is forwarded to the activity's static handler.
     */
    override fun a(stage: LoginStage) {
        LoginActivity.handleLoginStage(activity, stage)
    }
}
