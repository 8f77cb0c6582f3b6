/*
 * Passes each remote-recording update to the channel guide activity as an RxJava Consumer. Only
 * the update's arrival matters; its contents are never read.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import nz.co.qualatix.channelguide.ChannelGuideActivity;

/** Remote recordings changed: the guide cells are redrawn. */
public final class GuideRecordingsConsumer implements Consumer<RemoteRecordDao.RemoteRecordUpdate> {
    public final ChannelGuideActivity activity;

    public GuideRecordingsConsumer(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(RemoteRecordDao.RemoteRecordUpdate value) {
        // Redraws every row, because the update gives no changed ids to narrow the refresh to.
        activity.channelGuideFragment.adapter.notifyDataSetChanged();
    }
}
