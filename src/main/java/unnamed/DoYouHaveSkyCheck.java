package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import nz.co.qualatix.loading.DoYouHaveSkyActivity;
import nz.co.qualatix.loading.LoadingActivity;

/**
 * On a first run ("firstload" not yet stored as false) of a signed-out user, opens the
 * first-run choice (request 2); LoadingActivity.onActivityResult goes on from its result, so the
 * check does not complete then. Back on that screen stores "firstload" true again.
 */
public final class DoYouHaveSkyCheck implements CompletableOnSubscribe {
    public final LoadingActivity activity;

    public DoYouHaveSkyCheck(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        SharedPreferences preferences = activity.epgPreferences.preferences;
        if (preferences.getBoolean("firstload", true) && !activity.sessionManager.userRepo.isLoggedIn()) {
            preferences.edit().putBoolean("firstload", false).apply();
            // 2 = LoadingActivity.LOGIN
            activity.startActivityForResult(new Intent(activity, DoYouHaveSkyActivity.class), 2);
        } else {
            emitter.onComplete();
        }
    }
}
