package unnamed

import com.instabug.library.Instabug
import nz.co.qualatix.usersession.UserData
import nz.co.qualatix.usersession.UserRepo

/**
 * Combines the Instabug-created signal with user data, so no user is identified before Instabug
 * exists.
 */
class InstabugUserSync(userRepo: UserRepo, deviceInfo: DeviceInfo) {
    val instabugCreatedSubject = BehaviorSubject.create<Unit>()

    init {
        // combineLatest emits only after both sources have emitted once. After that, every user
        // change identifies the user again or logs out.
        Observable.combineLatest(
            instabugCreatedSubject.hide(),
            userRepo.userDataSubject.hide(),
            BiFunction<Unit, ValueHolder, Pair<Unit, ValueHolder>> { created, userData -> Pair(created, userData) }
        ).subscribe(IdentifyUserAction())

        // firstElement sets device data only once, on the first creation signal. Later signals are
        // ignored.
        instabugCreatedSubject.firstElement().onErrorComplete().subscribe(SetUserDataAction(deviceInfo))
    }

    class IdentifyUserAction : Consumer<Pair<Unit, ValueHolder>> {
        override fun accept(t: Pair<Unit, ValueHolder>) {
            val userData = t.second.value as UserData?
            if (userData != null) {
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
