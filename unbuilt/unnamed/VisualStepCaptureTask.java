/*
 * Runs as a task that captures a screenshot of the given activity for a visual user step. A
 * captured bitmap is passed, with the step and the activity, to VisualStepScreenshotTask on the IO
 * pool. A failure is logged with its message and the current time in milliseconds.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

public class VisualStepCaptureTask implements Runnable {
    public final VisualStepTracker step;
    public final Activity activity;

    public VisualStepCaptureTask(VisualStepTracker step, Activity activity) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenshotHelper.captureScreenshot(false, false, activity, new ScreenshotHelper.ScreenshotCallback() {
            @Override
            public void onCaptured(Bitmap screenshot) {
                // Processing the bitmap is posted off the capture callback to an IO task.
                PoolProvider.postIOTask(new VisualStepScreenshotTask(step, screenshot, activity));
            }

            @Override
            public void onError(Throwable error) {
                InstabugSDKLogger.e(VisualStepTracker.class, "capturing VisualUserStep failed " +
                        "error: " + error.getMessage() + ", time in MS: " + System.currentTimeMillis(), error);
            }
        });
    }
}
