/*
 * Reports whether the app may post notifications. From API 24 (N) on, it asks NotificationManager
 * directly. On older versions it queries the app-ops service through reflection for the
 * post-notification operation, using the app's uid and package name, and treats MODE_ALLOWED as
 * enabled.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationChecker {
    public final Context context;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationChecker(Context context) {
        this.context = context;
        // Fetched once here and used only on the API 24+ path.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled();
        } else {
            final AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final ApplicationInfo appInfo = context.getApplicationInfo();
            final String pkg = context.getApplicationContext().getPackageName();
            final int uid = appInfo.uid;

            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {

                // Any failure to look up or call the methods reports notifications as enabled
                // rather than blocked.
                return true;
            }
        }
    }
}
