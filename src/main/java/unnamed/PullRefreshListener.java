package unnamed;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nz.co.qualatix.main.MainActivity;

public final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public PullRefreshListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onRefresh() {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        Logger.log(Log.DEBUG, "BaseActivity", "triggering refresh from pull");
        // firstOrError takes the first fetched item passing UnflaggedFilter and errors if the
        // stream ends without one; the subscription is passed to disposeOnStop.
        mainActivity.disposeOnStop(mainActivity.dataRepo.requestSync(true).filter(UnflaggedFilter.INSTANCE).firstOrError().observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadFinishedConsumer(mainActivity), error -> Logger.logException("BaseActivity", error)));
    }
}
