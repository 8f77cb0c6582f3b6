/*
 * Invocation listener that opens the Instabug dialog activity and then tells ViewUtils that the
 * invocation dialog has been shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.library.core.plugin.PluginPromptOption;
import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

public final class DialogInvocationListener implements PluginPromptOption.OnInvocationListener {

    public final Context context;

    public DialogInvocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInvoke(Uri screenshotUri) {
        Context context = this.context;
        // This builds the dialog intent with the same arguments as the no-subcategory path of the
        // bug report listener.
        Intent i = InstabugDialogActivity.getIntent(context, null, null, null, true);
        context.startActivity(i);
        ViewUtils.onInvocationDialogShown();
    }
}
