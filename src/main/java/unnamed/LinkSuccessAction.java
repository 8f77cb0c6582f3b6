/*
 * When run, closes the activity's linking progress dialog if one is present, then shows a success
 * dialog whose positive button is handled by a LinkSuccessListener for the same activity.
 */
package unnamed;

import io.reactivex.functions.Action;
import nz.co.qualatix.R;
import nz.co.qualatix.register.LinkDecoderActivity;

public final class LinkSuccessAction implements Action {
    public final LinkDecoderActivity activity;

    @Override
    public final void run() {
        LinkDecoderActivity activity = this.activity;
        GeneralDialogFragment progressDialog = activity.linkingDialog;
        // The linking dialog field can be null, in which case nothing is dismissed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(R.string.success, R.string.link_success_message);
        dialog.setPositiveButton(null, 0, new LinkSuccessListener(activity));
        dialog.show(activity.getSupportFragmentManager(), "success");
    }

    public LinkSuccessAction(LinkDecoderActivity activity) {
        this.activity = activity;
    }
}
