package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.loading.LoadingActivity;

/** Channel or programme data could not be loaded: the load error is shown. */
public final class EventsLoadErrorConsumer implements Consumer<Throwable> {
    public final LoadingActivity activity;

    public EventsLoadErrorConsumer(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        Logger.log("LoadingActivity", error);
        activity.showLoadError();
    }
}
