package unnamed;

import io.reactivex.functions.Consumer;

import nz.co.qualatix.channelguide.ChannelGuideActivity;

/** A download started or ended: the guide is bound again with the current load-more state. */
public final class CallStateConsumer implements Consumer<DownloadCallState> {
    public final ChannelGuideActivity activity;

    public CallStateConsumer(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(DownloadCallState value) {
        // The date bar's load-more state follows the download state.
        activity.reloadContent();
    }
}
