package unnamed;

import nz.co.qualatix.loading.LoadingActivity;

public final class LoadingConsumer implements dj0 {
    public final LoadingActivity activity;

    public LoadingConsumer(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public final void a(Object obj) {
        LoadingActivity activity = this.activity;
        Throwable th = (Throwable) obj;
        activity.showLoadError();
        // Shows the error, then retries downloading the terms two seconds later on the activity's
        // handler.
        activity.handler.postDelayed(() -> activity.downloadNewTerms(), 2000L);
    }
}
