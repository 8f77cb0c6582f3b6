package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.loading.LoadingActivity;

public final class TermsErrorRetryConsumer implements Consumer<Throwable> {
    public final LoadingActivity activity;

    public TermsErrorRetryConsumer(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public final void accept(Throwable obj) {
        LoadingActivity activity = this.activity;
        activity.showLoadError();
        // Shows the error, then retries downloading the terms two seconds later on the activity's
        // handler.
        activity.handler.postDelayed(() -> activity.downloadNewTerms(), 2000L);
    }
}
