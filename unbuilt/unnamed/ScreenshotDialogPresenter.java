/*
 * Presenter for a screenshot dialog that tells the view when no initial screenshot is needed and
 * deletes files by URI. Creating it switches the processing-foreground setting in SettingsManager
 * off.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import com.instabug.library.Instabug;
import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.internal.storage.DiskUtils;
import com.instabug.library.internal.storage.operation.DeleteUriDiskOperation;
import com.instabug.library.invocation.invocationdialog.InstabugDialogItem;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;

import java.lang.ref.WeakReference;

public class ScreenshotDialogPresenter extends BasePresenter<ScreenshotDialogView> implements BaseContract.Presenter {

    public Handler handler;

    /**
     * Field initialisers run after the super call, so this holds a strong reference to the view
     * that was passed to the constructor.
     */
    public final ScreenshotDialogView dialogView = view.get();

    public ScreenshotDialogPresenter(ScreenshotDialogView screenshotDialogView) {
        super(screenshotDialogView);
        SettingsManager.getInstance().setProcessingForeground(false);
    }

    public void checkInitialScreenshot(InstabugDialogItem instabugDialogItem) {
        WeakReference<ScreenshotDialogView> viewReference = this.view;
        if (viewReference != null) {
            ScreenshotDialogView screenshotDialogView = viewReference.get();
            // Nothing happens if the view is gone or the item is null. The view is told only when
            // no initial screenshot is required.
            if (screenshotDialogView != null && instabugDialogItem != null) {
                InstabugSDKLogger.d(ScreenshotDialogPresenter.class.getSimpleName(), "screenshot is required: " + instabugDialogItem.isInitialScreenshotRequired());
                if (instabugDialogItem.isInitialScreenshotRequired()) {
                    return;
                }
                screenshotDialogView.onInitialScreenShotNotRequired();
            }
        }
    }

    public void deleteUris(Uri... uris) {
        DiskUtils diskUtils = DiskUtils.with(Instabug.getApplicationContext());
        for (Uri uri : uris) {
            // Each URI gets its own asynchronous delete, with null passed as the callback. An
            // empty argument list deletes nothing.
            diskUtils.deleteOperation(new DeleteUriDiskOperation(uri)).executeAsync(null);
        }
    }
}
