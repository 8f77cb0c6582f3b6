/*
 * Runs when a download call ends: logs any error, then calls the activity's onDownloadFinished
 * whatever the outcome and stops the pull-to-refresh spinner.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.main.MainActivity;

public final class DownloadFinishedConsumer implements Consumer<DownloadCallState> {
    public final MainActivity activity;

    public DownloadFinishedConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void accept(DownloadCallState downloadCallState) {
        MainActivity mainActivity = this.activity;
        Throwable error = downloadCallState.getError();
        // Errors are only logged; the finish handling below runs for failures too.
        if (error != null) {
            Logger.error("BaseActivity", error);
        }
        mainActivity.onDownloadFinished();
        SwipeRefreshLayout swipeRefreshLayout = mainActivity.swipeRefreshLayout;
        // The activity may have no refresh layout; then only onDownloadFinished runs.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            mainActivity.swipeRefreshLayout.destroyDrawingCache();
            mainActivity.swipeRefreshLayout.clearAnimation();
        }
    }
}
