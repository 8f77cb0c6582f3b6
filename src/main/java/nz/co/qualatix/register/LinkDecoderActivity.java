/*
 * Collects a date of birth and a smart card number, checks them, and sends a request to link them
 * to the signed-in profile. The click handler stops at the first failed check: date present, no
 * spaces, and shape, then card present, then connectivity, then strict parsing. Each failure shows
 * one error dialog. When every check passes, a linking dialog is shown, and the request runs as a
 * Completable built from LinkDecoderSource. Its success and error handlers each receive this
 * activity. The activity sets result code 105 as soon as it is created.
 */
package nz.co.qualatix.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.R;
import nz.co.qualatix.network.util.NetworkMonitor;
import nz.co.qualatix.usersession.UserRepo;

import unnamed.AppComponent;
import unnamed.ClickOnEditorActionListener;
import unnamed.ErrorDialogFragment;
import unnamed.GeneralDialogFragment;
import unnamed.LayoutInflateHelper;
import unnamed.LinkDecoderErrorConsumer;
import unnamed.LinkSuccessAction;
import unnamed.LinkDecoderSource;
import unnamed.RegisterComponents;
import unnamed.RegisterDialogFragment;

public class LinkDecoderActivity extends BaseActivity {

    public EditText dateOfBirthField;
    public EditText smartCardNumberField;

    /**
     * Both userRepo and registerComponents are read from the app component in onCreate, before
     * super.onCreate runs.
     */
    public UserRepo userRepo;
    public RegisterComponents registerComponents;
    /**
     * A two-digit year such as 90 is read within 80 years before and 20 after now, and a longer
     * one as written.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);

    /**
     * Set in onLinkDecoderClick just before the link request is subscribed.
     */
    public GeneralDialogFragment linkingDialog;
    /**
     * Passed as the title id when the linking dialog is created.
     */
    public final static int NO_TITLE = 0;

    /**
     * Every validation and connectivity failure goes through here. Each call shows an error-titled
     * dialog with one positive button under the tag link_decoder_error.
     */
    public final void showError(int helpStringId) {

        final ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(R.string.error, helpStringId);

        errorDialogFragment.withPositiveButton();

        errorDialogFragment.show(getSupportFragmentManager(), "link_decoder_error");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dependencies are fetched before super.onCreate, so both fields are already set when
        // the base class's onCreate runs.
        final AppComponent appComponent = (AppComponent) this.getAppComponent();
        this.userRepo = appComponent.userRepoProvider.get();
        this.registerComponents = appComponent.registerComponents();

        super.onCreate(savedInstanceState);
        // Result code 105 is set at creation, so the caller receives it unless a later setResult
        // replaces it.
        setResult(105);
        setContentView(R.layout.link_decoder_activity);
        // Strict parsing is switched on once here, before any click can reach the parse in
        // onLinkDecoderClick.
        dateFormat.setLenient(false);

        dateOfBirthField = findViewById(R.id.dateOfBirthField);
        smartCardNumberField = findViewById(R.id.smartCardNumberField);

        final View linkButton = findViewById(R.id.linkButton);

        dateOfBirthField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reformats the editable in place. Any change made to s inside afterTextChanged
                // triggers this watcher again.
                LayoutInflateHelper.formatDateInput(s);

            }
        });

        // The smart card field's editor action listener is given the link button.
        smartCardNumberField.setOnEditorActionListener(new ClickOnEditorActionListener(linkButton));
    }


    public void onDateOfBirthHelp(View view) {

        ErrorDialogFragment help
                = ErrorDialogFragment.newInstance(R.string.info_title, R.string.date_of_birth_help_message);

        help.withPositiveButton();

        help.show(getSupportFragmentManager(), "info");
    }

    public void onLinkDecoderClick(View view) {

        // The trimmed text is checked for spaces and parsed, while the empty and length checks
        // below read the raw text. For example, "01/02/90 " with a trailing space passes with a
        // raw length of 9 and is parsed as "01/02/90".
        String dateOfBirthText = dateOfBirthField.getText().toString().trim();
        boolean flagViolationsDOB = false;

        if (dateOfBirthField.getText().toString().length() == 0) {
            flagViolationsDOB = true;
            showError(R.string.date_of_birth_field_validation_message);
        } else if (dateOfBirthText.contains(" ")) {
            flagViolationsDOB = true;
            showError(R.string.date_of_birth_field_spaces_validation_message);
        } else {
            String str = dateOfBirthField.getText().toString();
            // split drops trailing empty pieces. "01/02/1990" gives 3 pieces, so 2 slashes, but
            // "01/02/" gives 2 pieces, so 1 slash. Lengths 6 to 10 allow forms from "1/2/90" up to
            // "01/02/1990".
            int slashNumbers = str.split("/").length - 1;

            if (slashNumbers != 2 || dateOfBirthField.getText().toString().length() > 10 || dateOfBirthField.getText().toString().length() < 6) {
                showError(R.string.date_of_birth_field_format_validation_message);
                flagViolationsDOB = true;
            }
        }

        // The card number is checked only after the date passes, so each click shows at most one
        // validation dialog.
        boolean flagViolations = false;
        if (flagViolationsDOB) {
            flagViolations = true;
        } else if (smartCardNumberField.getText().toString().length() == 0) {
            showError(R.string.smart_card_validation_message);
            flagViolations = true;
        }


        if (!flagViolations) {
            // Connectivity is checked only after the fields pass, so field errors are reported
            // first.
            if (!NetworkMonitor.isOnline(this)) {
                showError(R.string.internet_connection_unavailable);
                return;
            }

            Date dateOfBirth = null;
            try {
                // The format is not lenient, so "31/02/1990" fails instead of rolling over into
                // March.
                dateOfBirth = dateFormat.parse(dateOfBirthText);
            } catch (Exception ex) {
                // Reaching this line means no linking dialog has been shown yet, and no request
                // has been made.
                showError(R.string.date_of_birth_field_format_validation_message);
                return;
            }

            // Uses the same tag, link_decoder_error, as the error dialogs.
            linkingDialog = ErrorDialogFragment.newInstance(LinkDecoderActivity.NO_TITLE, R.string.linking_message);
            linkingDialog.show(this.getSupportFragmentManager(), "link_decoder_error");

            // A missing profile ID throws here, after the linking dialog is already showing.
            String profileID = userRepo.getUserData().getProfileID();
            Objects.requireNonNull(profileID);
            String smartCardNumber = smartCardNumberField.getText().toString();
            // Completable.create defers the work. LinkDecoderSource runs only when subscribed
            // below, on the subscribing thread, because no subscribeOn is set.
            Completable link = Completable.create(new LinkDecoderSource(registerComponents, dateOfBirth, profileID, smartCardNumber));

            // Success and error callbacks are delivered on the main thread.
            link = link.observeOn(AndroidSchedulers.mainThread());

            // The subscription is passed to disposeOnStop. Subscribing here is what starts the
            // request.
            this.disposeOnStop(link.subscribe(new LinkSuccessAction(this), new LinkDecoderErrorConsumer(this)));
        }
    }

    /**
     * This help dialog is built from the register_help layout instead of a message id, and its
     * title is set through its blueprint.
     */
    public void onSmartcardHelp(View view) {

        RegisterDialogFragment help = new RegisterDialogFragment();

        help.getBlueprint().setTitleRes(R.string.info_title);
        help.layoutId = R.layout.register_help;

        help.withPositiveButton();

        help.show(getSupportFragmentManager(), "info");
    }
}
