/*
 * The completion half of the registration subscription. It closes the progress dialog and finishes
 * the activity with the credentials as its result.
 */
package unnamed;

import android.content.Intent;

import io.reactivex.functions.Action;
import nz.co.qualatix.register.RegisterActivity;

/**
 * The account is registered: the register screen returns 102 with the email and password, which
 * LoginActivity reads.
 */
public final class RegisterSuccessAction implements Action {
    public final RegisterActivity activity;

    public RegisterSuccessAction(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.registeringDialog != null) {
            activity.registeringDialog.dismiss();
        }
        Intent data = new Intent();
        // Both values are read from the form when registration completes, so they hold whatever
        // the fields contain at that moment.
        data.putExtra("emailstringextra", activity.emailField.getText().toString());
        data.putExtra("passwordstringextra", activity.passwordField.getText().toString());
        // The result must be set before finish() so that it is delivered to the caller.
        activity.setResult(102, data);
        activity.finish();
    }
}
