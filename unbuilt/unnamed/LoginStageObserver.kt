/*
 * Passes each emitted LoginStage to LoginActivity.handleLoginStage along with the held activity.
 */
package unnamed

import io.reactivex.functions.Consumer
import nz.co.qualatix.usersession.LoginActivity

class LoginStageObserver<T>(
    val activity: LoginActivity
) : Consumer<LoginStage> {
    override fun accept(stage: LoginStage) {
        LoginActivity.handleLoginStage(activity, stage)
    }
}
