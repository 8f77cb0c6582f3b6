/*
 * Starts a screenshot for an activity in one of two ways. One is a direct ScreenshotRequest that
 * is given five Instabug view ids. The other, used when permission must be requested, first stops
 * any ongoing screen recording and then launches RequestPermissionActivity. The method is
 * synchronized on the class, so concurrent calls run one at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.instabug.library.R;
import com.instabug.library.core.eventbus.AutoScreenRecordingEventBus;
import com.instabug.library.internal.video.RequestPermissionActivity;
import com.instabug.library.internal.video.ScreenRecordingService;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;

public class ScreenshotHelper {

    public static synchronized void captureScreenshot(boolean isInitial, boolean requestPermission,
                                                      Activity activity, ScreenshotCallback screenshotCallback) {
        long captureTimeInMills = System.currentTimeMillis();
        InstabugSDKLogger.v(ScreenshotHelper.class, "start capture screenshot, time in MS: " + captureTimeInMills);
        // A null or finishing activity ends the call without invoking the callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!requestPermission) {
            ScreenshotRequest
                    .from(activity)
                    .request(new ScreenshotCaptureListener() {
                            },
                            R.id.instabug_decor_view,
                            R.id.instabug_extra_screenshot_button,
                            R.id.instabug_floating_button,
                            R.id.instabug_in_app_notification,
                            R.id.instabug_intro_dialog);
        } else {
            if (SettingsManager.getInstance().isScreenCurrentlyRecorded()) {
                AutoScreenRecordingEventBus.getInstance().post(ScreenRecordingService.Action.STOP_TRIM_KEEP);
            }
            ScreenshotCallback previousCallback = RequestPermissionActivity.e;
            Intent intent = new Intent(activity, RequestPermissionActivity.class);
            // The extras mark the request as a still image and pass isInitial along.
            intent.putExtra("isVideo", false);
            intent.putExtra("isInitial", isInitial);
            // Requests no transition animation.
            activity.overridePendingTransition(0, 0);
            activity.startActivity(intent);
            RequestPermissionActivity.e = screenshotCallback;
        }
    }

    /**
     * Receives either the captured bitmap or the error.
     */
    public interface ScreenshotCallback {

        void onCaptured(Bitmap bitmap);

        void onError(Throwable throwable);
    }
}
