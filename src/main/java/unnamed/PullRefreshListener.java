package unnamed;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nz.co.qualatix.main.MainActivity;

public final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public PullRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        Logger.log(Log.DEBUG, "BaseActivity", "triggering refresh from pull");
        // firstOrError takes the first fetched item passing NotDownloadingFilter and errors if the
        // stream ends without one; the subscription is passed to disposeOnStop.
        activity.disposeOnStop(activity.eventSyncController.requestSync(true).filter(NotDownloadingFilter.INSTANCE).firstOrError().observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadFinishedConsumer(activity), error -> Logger.logException("BaseActivity", error)));
    }
}
