package unnamed;

import android.content.Intent;

import io.reactivex.functions.Action;
import nz.co.qualatix.loading.LoadingActivity;
import nz.co.qualatix.main.MainActivity;

/** The first programme data is stored: the grid opens and the loading screen closes. */
public final class EventsLoadedAction implements Action {
    public final LoadingActivity activity;

    public EventsLoadedAction(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setLoadingStage(LoadingActivity.LoadingStage.INIT_COMPLETED);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
