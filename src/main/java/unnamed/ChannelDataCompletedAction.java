package unnamed;

import io.reactivex.functions.Action;
import nz.co.qualatix.loading.LoadingActivity;

/** Channels and groups are stored: the programme data stage starts. */
public final class ChannelDataCompletedAction implements Action {
    public final LoadingActivity activity;

    public ChannelDataCompletedAction(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setLoadingStage(LoadingActivity.LoadingStage.DOWNLOAD_PROGRAMME_DATA);
    }
}
