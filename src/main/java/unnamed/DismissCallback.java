package unnamed;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nz.co.qualatix.loading.LoadingActivity;

/**
 * Forced upgrade dialog closed: the update button opens the app's store page; either way the
 * loading screen closes, so the app cannot be used without updating.
 */
public final class DismissCallback implements Function1<Boolean, Unit> {
    public final LoadingActivity activity;

    public DismissCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean update) {
        if (update) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            if (store.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(store);
            }
        }
        activity.finish();
        return Unit.INSTANCE;
    }
}
