package unnamed;

import nz.co.qualatix.register.LinkDecoderActivity;

public final class LinkSuccessAction implements CompletionAction {
    public final LinkDecoderActivity activity;

    @Override
    public final void run() {
        LinkDecoderActivity activity = this.activity;
        // The progress dialog may be absent and is dismissed only if present, before the success
        // message is shown under the "success" tag.
        DialogFragmentBase progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        MessageDialog dialog = MessageDialog.newInstance(LinkDialogConfig.SUCCESS);
        dialog.setButton(null, 0, new LinkSuccessListener(activity));
        dialog.show(activity.getSupportFragmentManager(), "success");
    }

    public LinkSuccessAction(LinkDecoderActivity activity) {
        this.activity = activity;
    }
}
