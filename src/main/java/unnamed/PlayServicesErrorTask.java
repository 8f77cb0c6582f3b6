/*
 * Fails a Completable emitter with GooglePlayServicesNotAvailableException when run, for the case
 * where the Play Services dialog has already been shown.
 */
package unnamed;

import io.reactivex.CompletableEmitter;
import nz.co.qualatix.loading.LoadingActivity;

public final class PlayServicesErrorTask implements Runnable {

    public final CompletableEmitter callback;

    public PlayServicesErrorTask(CompletableEmitter callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onError(new LoadingActivity.GooglePlayServicesNotAvailableException("Google play services not available - dialog shown to user"));
    }
}
