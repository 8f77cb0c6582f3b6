/*
 * Shows an invocation dialog built from the available prompt options and maps clicks back to those
 * options. showDialog registers this object as the dialog's callback, makes one item per option,
 * uses a ReportOptionItem for order -1, and starts InstabugDialogActivity with a localized header
 * and the screenshot. onClick fetches the options again and resolves position -1 to the first
 * option with order -1. Any other position is an index into the options without order -1, in the
 * order they are fetched.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;
import com.instabug.library.core.plugin.PluginPromptOption;
import com.instabug.library.invocation.InvocationManager;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.library.invocation.invocationdialog.InstabugDialogItem;
import com.instabug.library.invocation.invocationdialog.InstabugDialogListener;
import com.instabug.library.util.LocaleUtils;
import com.instabug.library.util.PlaceHolderUtils;

import java.util.ArrayList;

public class InvocationDialogHelper implements InstabugDialogListener.InstabugDialogCallbacks {

    public static InvocationDialogHelper instance;

    /**
     * Lazily created single instance, shared as the dialog listener.
     */
    public static InvocationDialogHelper getInstance(){
        if(instance == null)
            instance = new InvocationDialogHelper();
        return instance;
    }

    public void showDialog(Activity activity, Uri screenShot) {
        InstabugDialogListener.getInstance().setListener(this);
        ArrayList<PluginPromptOption> pluginPromptOptions = InvocationManager.getInstance().getAvailablePromptOptions();

        ArrayList<InstabugDialogItem> dataList = new ArrayList<>();

        for (PluginPromptOption pluginPromptOption : pluginPromptOptions) {
            InstabugDialogItem instabugDialogItem;
            // Order -1 marks the special option that the dialog reports as position -1.
            if (pluginPromptOption.getOrder() == -1) {
                instabugDialogItem = new ReportOptionItem();

            } else {
                instabugDialogItem = new InstabugDialogItem();

            }
            instabugDialogItem.setResDrawable(pluginPromptOption.getIcon());
            instabugDialogItem.setTitle(pluginPromptOption.getTitle());
            instabugDialogItem.setBadge(pluginPromptOption.getNotificationCount());
            instabugDialogItem.setInitialScreenshotRequired(pluginPromptOption.isInitialScreenshotRequired());
            dataList.add(instabugDialogItem);
        }

        // The header text is looked up by PlaceHolderUtils for the INVOCATION_HEADER key, with the
        // dialog title string for the activity's locale passed as the second argument.
        String headerText = PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.INVOCATION_HEADER, LocaleUtils.getLocaleStringResource(Instabug.getLocale(activity),R.string.instabug_str_invocation_dialog_title, activity));
        activity.startActivity(InstabugDialogActivity.getIntent(activity, headerText,screenShot, dataList, false));

    }

    @Override
    public void onClick(int position, String title, Uri screenShot) {
        ArrayList<PluginPromptOption> pluginPromptOptions = InvocationManager.getInstance().getAvailablePromptOptions();

        // If no fetched option has order -1, the click does nothing.
        if (position == -1) {
            for (PluginPromptOption pluginPromptOption : pluginPromptOptions) {
                if (pluginPromptOption.getOrder() == -1) {
                    pluginPromptOption.invoke();
                    return;
                }
            }
        } else {
            // With options A (order -1), B and C, the list is [B, C] and position 0 invokes B.
            ArrayList<PluginPromptOption> viewablePromptOptions = new ArrayList<>();
            for (PluginPromptOption pluginPromptOption : pluginPromptOptions) {
                if (pluginPromptOption.getOrder() != -1) {
                    viewablePromptOptions.add(pluginPromptOption);
                }
            }
            // The option gets the screenshot only when the dialog supplied one.
            if (screenShot != null) {
                // If the options changed since the dialog was shown, the index may point to
                // another option or be out of range.
                viewablePromptOptions.get(position).invoke(screenShot);
            } else {
                viewablePromptOptions.get(position).invoke();
            }
        }
    }
}
