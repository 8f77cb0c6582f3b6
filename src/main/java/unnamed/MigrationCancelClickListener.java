package unnamed;

import nz.co.qualatix.loading.LoadingActivity;

/** Migration dialog cancelled: loading goes on signed out. */
public final class MigrationCancelClickListener implements Runnable {
    public final LoadingActivity activity;

    public MigrationCancelClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetAndReload();
    }
}
