package unnamed;

import nz.co.qualatix.register.RegisterActivity;

/** The terms were declined in the register dialog: nothing is sent and the register screen closes (result 103). */
public final class RegisterTermsDeclineAction implements Runnable {
    public final RegisterActivity activity;

    public RegisterTermsDeclineAction(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
