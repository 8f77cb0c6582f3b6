package unnamed;

import android.content.Intent;

import nz.co.qualatix.register.LinkDecoderActivity;
import nz.co.qualatix.usersession.LoginActivity;

/**
 * The post-login "link your decoder" dialog: button 0 opens the link screen (request 4, whose
 * result 104 ends the login), button 1 skips linking and ends the login.
 */
public final class DialogRunnable implements Runnable {
    public final int button;
    public final LoginActivity activity;

    public DialogRunnable(int button, LoginActivity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (button == 0) {
            activity.startActivityForResult(new Intent(activity, LinkDecoderActivity.class), 4);
        } else {
            activity.finishWithSuccess();
        }
    }
}
