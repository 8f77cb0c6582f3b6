/*
 * Handles a request to report a new bug. It first notifies any registered SDK-invoked callback,
 * then starts a new bug with the given screenshot and adds the bug header string, in English, to
 * the shared draft's categories. After that it either shows a category router, when bug reports
 * have subcategories, or opens the invocation dialog followed by the report screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.bug.R;
import com.instabug.bug.model.ReportCategory;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.plugin.PluginPromptOption;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.LocaleUtils;
import com.instabug.library.util.PlaceHolderUtils;

import java.util.Locale;

public final class BugReportInvocationListener implements PluginPromptOption.OnInvocationListener {

    /**
     * Used both to read string resources and to start every activity this listener opens.
     */
    public final Context context;

    public BugReportInvocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInvoke(Uri screenshotUri) {
        Context context = this.context;
        // The callback getter is called twice, and the null check means invocation works when no
        // callback is registered.
        if (InstabugCore.getOnSdkInvokedCallback() != null) {
            InstabugCore.getOnSdkInvokedCallback().onSdkInvoked();
        }
        InstabugSDKLogger.d(BugReportHandler.class, "Handle invocation request new bug");
        BugReportHandler.startNewBug(screenshotUri);
        ReportDraft reportDraft = ReportManager.instance.draft;
        int bugHeaderRes = R.string.instabug_str_bug_header;
        // The English header is the one stored in the categories, so the stored value is the same
        // whatever the device or SDK locale.
        Locale locale = new Locale("en");
        String englishHeader = LocaleUtils.getLocaleStringResource(locale, bugHeaderRes, context);
        reportDraft.categories.add(englishHeader);
        // Setup finishes only after the header category has been added to the draft.
        BugReportHandler.finishSetup();
        ReportType reportType = ReportType.BUG;
        if (ReportCategory.hasSubCategories(reportType)) {
            // Lazily create the shared router instance
            ReportCategoryRouter router = ReportCategoryRouter.instance;
            if (router == null) {
                router = new ReportCategoryRouter();
                ReportCategoryRouter.instance = router;
            }
            // The title shown here uses the header localized to Instabug's locale, given to
            // PlaceHolderUtils with the REPORT_BUG key, not the English text stored above.
            router.show(context, PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.REPORT_BUG, LocaleUtils.getLocaleStringResource(Instabug.getLocale(context), bugHeaderRes, context)), screenshotUri, reportType);
        } else {
            // Without subcategories, two activities are started back to back: first the dialog,
            // then the report screen.
            Intent i = InstabugDialogActivity.getIntent(context, null, null, null, true);
            context.startActivity(i);
            Intent reportIntent = ViewUtils.getReportIntent(context);
            context.startActivity(reportIntent);
        }
    }
}
