package unnamed;

import android.content.pm.PackageManager;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import nz.co.qualatix.loading.LoadingActivity;

/**
 * Startup check for a forced upgrade: remote config force_update_enable with a
 * force_update_version above the installed version (versionName major.minor.patch) requires an
 * update; UpgradeCheckConsumer shows the dialog or lets loading go on.
 */
public final class UpgradeCheck implements CompletableOnSubscribe {
    public final LoadingActivity activity;

    public UpgradeCheck(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        RemoteConfig config = activity.remoteConfig;
        boolean required = false;
        if (Boolean.parseBoolean(config.getString("force_update_enable"))) {
            AppVersion minimum = parse(config.getString("force_update_version"));
            AppVersion installed = parse(installedVersionName());
            required = minimum != null && installed != null && installed.compareTo(minimum) < 0;
        }
        new UpgradeCheckConsumer(activity, emitter)
                .accept(new VersionCheckResult(required, config.getString("force_update_message")));
    }

    private String installedVersionName() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "4.3.1" or "4.3.1_123" -> 4.3.1; null when it is not three numbers. */
    static AppVersion parse(String version) {
        if (version == null) {
            return null;
        }
        String[] parts = version.split("_")[0].trim().split("\\.");
        try {
            return parts.length == 3 ? new AppVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
