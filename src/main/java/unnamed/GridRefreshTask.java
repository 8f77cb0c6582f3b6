/*
 * A Runnable that, when run, hands the activity's retained data to its EPG grid fragment.
 */
package unnamed;

import nz.co.qualatix.main.MainActivity;

public final class GridRefreshTask implements Runnable {

    public final MainActivity activity;

    public GridRefreshTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    //Refresh ChannelGridFragment
    public final void run() {
        MainActivity activity = this.activity;
        EPGGridFragment channelGridFragment = activity.epgGridFragment;
        // The fragment, the data and the load-more flag are read when the task runs, so the latest
        // values are used.
        channelGridFragment.setData(activity.retainedData, true, activity.eventSyncController.canLoadMore());
    }
}
