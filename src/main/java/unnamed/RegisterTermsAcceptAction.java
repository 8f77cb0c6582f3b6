package unnamed;

import nz.co.qualatix.register.RegisterActivity;

/** The terms were accepted in the register dialog: the box is ticked and the account registered. */
public final class RegisterTermsAcceptAction implements Runnable {
    public final RegisterActivity activity;

    public RegisterTermsAcceptAction(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.termsCheckBox.setChecked(true);
        activity.register();
    }
}
