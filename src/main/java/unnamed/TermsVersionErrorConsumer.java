package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.loading.LoadingActivity;

/** The terms version call failed: the load error is shown and the check runs again after 2 s. */
public final class TermsVersionErrorConsumer implements Consumer<Throwable> {
    public final LoadingActivity activity;

    public TermsVersionErrorConsumer(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        Logger.log("Terms", error);
        activity.showLoadError();
        activity.handler.postDelayed(() -> activity.checkTermsAndConditions(), 2000L);
    }
}
