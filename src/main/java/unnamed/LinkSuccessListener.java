package unnamed;

import nz.co.qualatix.register.LinkDecoderActivity;

/** The decoder is linked and the success message confirmed: the link screen returns 104. */
public final class LinkSuccessListener implements Runnable {
    public final LinkDecoderActivity activity;

    public LinkSuccessListener(LinkDecoderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setResult(104);
        activity.finish();
    }
}
