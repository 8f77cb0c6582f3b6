package unnamed;

import io.reactivex.functions.Action;
import nz.co.qualatix.loading.LoadingActivity;

/** The startup checks passed: loading goes on with the terms check. */
public final class StartupCompleteAction implements Action {
    public final LoadingActivity activity;

    public StartupCompleteAction(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkTermsAndConditions();
    }
}
