/*
 * Runnable that, when run, fails the held CompletableEmitter with a fixed exception message and
 * never signals completion.
 */
package unnamed;

import io.reactivex.CompletableEmitter;

public final class ProviderUpdateTask implements Runnable {
    public final CompletableEmitter callback;

    public ProviderUpdateTask(CompletableEmitter securityCallback) {
        this.callback = securityCallback;
    }

    @Override
    public final void run() {
        // This task reports only an error.
        callback.onError(new Exception("Failed to update security provider"));
    }
}
