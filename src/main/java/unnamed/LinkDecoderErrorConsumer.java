package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.R;
import nz.co.qualatix.register.LinkDecoderActivity;

/** Linking failed: the progress dialog closes and an error is shown; the user can try again. */
public final class LinkDecoderErrorConsumer implements Consumer<Throwable> {
    public final LinkDecoderActivity activity;

    public LinkDecoderErrorConsumer(LinkDecoderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        Logger.log("LinkDecoder", error);
        if (activity.linkingDialog != null) {
            activity.linkingDialog.dismiss();
        }
        activity.showError(R.string.link_error_message);
    }
}
