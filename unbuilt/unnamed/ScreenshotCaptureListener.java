/*
 * Handles each extra screenshot capture. It releases the capture helper, attaches the URI to the
 * shared draft as an extra image, and then reopens the screenshot screen with that URI if a
 * context is still reachable.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.library.model.Attachment;
import com.instabug.library.screenshot.ExtraScreenshotHelper;
import com.instabug.library.util.InstabugSDKLogger;

import java.lang.ref.WeakReference;

public class ScreenshotCaptureListener implements ExtraScreenshotHelper.OnCaptureListener {

    public static ScreenshotCaptureListener instance;
    /**
     * Held weakly, so the static instance does not keep a context alive. If the reference is unset
     * or cleared, the image is still attached but no screen is opened.
     */
    public WeakReference<Context> contextRef;
    public ExtraScreenshotHelper screenshotHelper = new ExtraScreenshotHelper();

    @Override
    public void onExtraScreenshotCaptured(Uri uri) {

        String parsedUri = String.valueOf(uri);
        InstabugSDKLogger.v(ScreenshotCaptureListener.class, "Uri: " + parsedUri);
        screenshotHelper.release();
        ReportManager.instance.draft.addAttachment(uri, Attachment.Type.EXTRA_IMAGE);

        WeakReference<Context> contextRef = this.contextRef;
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context != null) {
                Intent i = ViewUtils.getScreenshotIntent(context);
                // The screenshot screen receives the URI under the key "screenshot_uri".
                i.putExtra("screenshot_uri", uri);
                context.startActivity(i);
            }
        }
    }
}
