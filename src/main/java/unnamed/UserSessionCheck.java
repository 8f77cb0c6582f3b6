package unnamed;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import nz.co.qualatix.loading.LoadingActivity;
import nz.co.qualatix.usersession.UserRepo;

/**
 * Last startup check: a signed-in user's account data is refreshed before loading goes on; a
 * failed refresh does not stop loading (the stored data stays).
 */
public final class UserSessionCheck implements CompletableOnSubscribe {
    public final LoadingActivity activity;

    public UserSessionCheck(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        UserRepo userRepo = activity.sessionManager.userRepo;
        if (!userRepo.isLoggedIn()) {
            emitter.onComplete();
            return;
        }
        emitter.setDisposable(userRepo.refreshUserData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> emitter.onComplete(), error -> {
                    Logger.log("LoadingActivity", error);
                    emitter.onComplete();
                }));
    }
}
