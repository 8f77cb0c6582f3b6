/*
 * Keeps the Instabug library's user identity in step with the app's signed-in user. Once
 * instabugCreatedSubject emits, each user-data emission identifies the user by display name and
 * email, or logs the user out when the optional is empty. Only the subject's first emission
 * attaches the Android ID as user data. Nothing reaches Instabug until that subject emits.
 */
package unnamed

import com.instabug.library.Instabug
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import nz.co.qualatix.usersession.UserData
import nz.co.qualatix.usersession.UserRepo

class InstabugUserSync(userRepo: UserRepo, deviceInfo: DeviceInfo) {
    val instabugCreatedSubject = BehaviorSubject.create<Unit>()

    init {
        Observable.combineLatest(
            instabugCreatedSubject.hide(),
            userRepo.userDataSubject.hide(),
            BiFunction<Unit, Optional<UserData>, Pair<Unit, Optional<UserData>>> { created, userData -> Pair(created, userData) }
        ).subscribe(IdentifyUserAction())

        instabugCreatedSubject.firstElement().onErrorComplete().subscribe(SetUserDataAction(deviceInfo))
    }

    class IdentifyUserAction : Consumer<Pair<Unit, Optional<UserData>>> {
        override fun accept(t: Pair<Unit, Optional<UserData>>) {
            val userData = t.second.value
            if (userData != null) {
                // A placeholder name is used when the display name is null.
                Instabug.identifyUser(userData.displayName ?: "<name_unknown>", userData.email)
            } else {
                Instabug.logoutUser()
            }
        }
    }

    class SetUserDataAction(val deviceInfo: DeviceInfo) : Consumer<Unit> {
        override fun accept(t: Unit?) {
            Instabug.setUserData(deviceInfo.androidId)
        }
    }
}
