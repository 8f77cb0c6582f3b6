/*
 * The error half of the registration subscription. It logs the throwable, closes the progress
 * dialog if one is showing, and shows an error dialog.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.R;
import nz.co.qualatix.network.ServerException;
import nz.co.qualatix.register.RegisterActivity;

/**
 * Registering failed: the progress dialog closes and the server's message (or a generic one) is
 * shown; the form stays filled in.
 */
public final class RegisterErrorAction implements Consumer<Throwable> {
    public final RegisterActivity activity;

    public RegisterErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        Logger.log("Register", error);
        // The dialog is null when none was shown, so this check avoids a crash on an early
        // failure.
        if (activity.registeringDialog != null) {
            activity.registeringDialog.dismiss();
        }
        // The generic text is the default; it is replaced only when the server supplied its own
        // message.
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(R.string.error, R.string.generic_error);
        // Any other throwable, or a ServerException whose serverMessage is null, keeps the generic
        // text.
        if (error instanceof ServerException && ((ServerException) error).serverMessage != null) {
            dialog.getBlueprint().setMessage(((ServerException) error).serverMessage);
        }
        dialog.withPositiveButton();
        // The tag "register_error" identifies the dialog in the activity's fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "register_error");
    }
}
