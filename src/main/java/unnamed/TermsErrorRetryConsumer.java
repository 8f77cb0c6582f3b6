/*
 * On any error it receives, shows the activity's load error and posts a call to downloadNewTerms
 * on the activity's handler 2000 ms later.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.loading.LoadingActivity;

public final class TermsErrorRetryConsumer implements Consumer<Throwable> {
    public final LoadingActivity activity;

    public TermsErrorRetryConsumer(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Throwable error) {
        LoadingActivity activity = this.activity;
        activity.showLoadError();
        activity.handler.postDelayed(() -> activity.downloadNewTerms(), 2000L);
    }
}
