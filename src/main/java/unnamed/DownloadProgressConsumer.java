package unnamed;

import io.reactivex.functions.Consumer;
import android.util.Log;
import nz.co.qualatix.channelguide.ChannelGuideActivity;

/** Download progress, observed on the activity's handler thread; it is only logged. */
public final class DownloadProgressConsumer implements Consumer<DownloadCallState> {
    public final ChannelGuideActivity activity;

    public DownloadProgressConsumer(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(DownloadCallState value) {
        Log.v("ChannelGuideActivity", "download state " + value);
    }
}
