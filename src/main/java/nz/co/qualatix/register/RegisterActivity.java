/*
 * Registration form that checks its fields in a fixed order and then sends a registration request.
 * onRegisterClick checks first name, last name and smart card presence, then the date of birth,
 * email, password and confirmation, stopping at the first failure with one error dialog. It then
 * checks connectivity and writes the trimmed email and date back into their fields. If the terms
 * box is unticked it shows a terms dialog; otherwise it calls register. register reads the fields
 * again, sends the date as ddMMyyyy, passes server errors through a mapper, and shows a progress
 * dialog. onCreate also fetches the terms text when preferences hold none.
 */
package nz.co.qualatix.register;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.Completable;

import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.R;
import nz.co.qualatix.network.util.NetworkMonitor;

import unnamed.AppCache;
import unnamed.AppComponent;
import unnamed.ClickOnEditorActionListener;
import unnamed.EpgPreferences;
import unnamed.ErrorDialogFragment;
import unnamed.ErrorLogConsumer;
import unnamed.GeneralDialogFragment;
import unnamed.LayoutInflateHelper;
import unnamed.RegisterComponents;
import unnamed.RegisterDialogFragment;
import unnamed.RegisterErrorAction;
import unnamed.RegisterTermsTextConsumer;
import unnamed.RegisterRequest;
import unnamed.RegisterSuccessAction;
import unnamed.RegisterTermsAcceptAction;
import unnamed.RegisterTermsClickListener;
import unnamed.RegisterTermsDeclineAction;
import unnamed.ServerErrorMapper;
import unnamed.TandcRepository;

public class RegisterActivity extends BaseActivity {
    public RegisterComponents registerComponents;
    public AppCache appCache;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText dateOfBirthField;
    public EditText emailField;
    public EditText passwordField;
    public EditText confirmPasswordField;
    public EditText smartCardNumberField;
    public CheckBox termsCheckBox;
    public GeneralDialogFragment registeringDialog;
    public EpgPreferences preferences;
    public TandcRepository tandcRepository;

    /**
     * Matches the on-screen format. register() re-formats the date as ddMMyyyy for the service. A
     * two-digit year such as 90 is read within 80 years before and 20 after now, and a longer one
     * as written.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);

    /**
     * Passed as the title id when the registering dialog is created.
     */
    public final static int NO_TITLE = 0;

    /**
     * Read from the isfirstload intent extra in onCreate, and false when the extra is absent.
     */
    public boolean isFirstLoad = false;

    /**
     * Reads every field again instead of taking the values onRegisterClick validated. It therefore
     * relies on onRegisterClick having already written the trimmed email and date back into their
     * fields.
     */
    public void register() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String smartCardNumber = smartCardNumberField.getText().toString();
        // Throws if the field no longer parses. For "01/02/1990" the service receives "01021990",
        // since a four-digit year is taken as written.
        Date dateOfBirth = parseDateOfBirth();
        Objects.requireNonNull(dateOfBirth);
        // the register service takes the date of birth without separators
        String birthDate = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(dateOfBirth);
        // The endpoint comes from the msl_register_url config entry. The request is built by
        // position, with the unused slots set to null and Boolean.TRUE and 22031 passed as fixed
        // values.
        Completable registerCall = registerComponents.getRegisterRestService().register(registerComponents.getConfigManager().getString("msl_register_url"),
                new RegisterRequest(null, null, null, null, birthDate, email, firstName, smartCardNumber, lastName,
                        null, null, password, null, Boolean.TRUE, null, 22031));

        ServerErrorMapper errorMapper = ServerErrorMapper.INSTANCE;
        // Any error is handed to ServerErrorMapper, which supplies the Completable the subscriber
        // sees instead.
        Completable result = registerCall.onErrorResumeNext(errorMapper);
        // Subscribing starts the call. The subscription is disposed on destroy, whereas the link
        // screen disposes its request on stop.
        disposeOnDestroy(result.subscribe(new RegisterSuccessAction(this), new RegisterErrorAction(this)));
        registeringDialog = ErrorDialogFragment.newInstance(RegisterActivity.NO_TITLE, R.string.registering);
        registeringDialog.show(this.getSupportFragmentManager(), "empty_field");
    }

    /**
     * Returns null instead of throwing when the field text does not parse as a real date written
     * dd/MM/yy.
     */
    public final Date parseDateOfBirth() {
        Date result;

        try {
            // Parses the raw field text, not a trimmed copy. Strict parsing depends on
            // setLenient(false) having run in onCreate.
            result = dateFormat.parse(dateOfBirthField.getText().toString());
        } catch (Exception ex) {
            result = null;

            Log.e(BaseActivity.class.getSimpleName(), "Error while parsing date of birth field", ex);
        }
        return result;
    }

    /**
     * Text made only of whitespace counts as empty. Because an empty field shows its message here,
     * chaining calls with || shows only the first failure.
     */
    public final boolean isFieldEmpty(EditText field, int helpStringId) {
        boolean result;

        if (field.getText().toString().trim().length() == 0) {
            showError(helpStringId);

            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Shows an error-titled dialog with one positive button under the tag register_error.
     */
    public final void showError(int helpStringId) {

        final ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(R.string.error, helpStringId);

        errorDialogFragment.withPositiveButton();

        errorDialogFragment.show(getSupportFragmentManager(), "register_error");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dependencies are fetched before super.onCreate, so they are set by the time the base
        // class's onCreate runs.
        final AppComponent appComponent = (AppComponent) this.getAppComponent();
        appCache = appComponent.appCacheProvider.get();
        tandcRepository = appComponent.tandcRepositoryProvider.get();
        registerComponents = appComponent.registerComponents();

        super.onCreate(savedInstanceState);

        preferences = EpgPreferences.getInstance(this);

        // Result code 103 is set at creation, so the caller receives it unless a later setResult
        // replaces it.
        setResult(103);
        setContentView(R.layout.register_activity);
        // Strict parsing must be on before parseDateOfBirth is first called from a click.
        dateFormat.setLenient(false);

        isFirstLoad = getIntent().getBooleanExtra("isfirstload", false);

        firstNameField = findViewById(R.id.firstNameField);
        lastNameField = findViewById(R.id.lastNameField);
        dateOfBirthField = findViewById(R.id.dateOfBirthField);
        emailField = findViewById(R.id.emailField);
        passwordField = findViewById(R.id.passwordField);
        confirmPasswordField = findViewById(R.id.confirmPasswordField);
        smartCardNumberField = findViewById(R.id.smartCardNumberField);
        termsCheckBox = findViewById(R.id.termsAndConditionsCheckBox);


        final TextView registerButton = findViewById(R.id.registerButton);

        dateOfBirthField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reformats the editable in place. Changes made to s here trigger this watcher
                // again.
                LayoutInflateHelper.formatDateInput(s);

            }
        });

        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordField.setTypeface(Typeface.DEFAULT);
        confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        TextView termsLink = findViewById(R.id.termsAndConditionsLinkText);

        termsLink.setText(Html.fromHtml("Accept Terms and Conditions"));

        termsLink.setOnClickListener(new RegisterTermsClickListener(this));

        smartCardNumberField.setOnEditorActionListener(new ClickOnEditorActionListener(registerButton));

        // The terms text is fetched only when the stored text is empty. The result goes to
        // RegisterTermsTextConsumer and any error to ErrorLogConsumer, and the subscription is
        // disposed on destroy.
        if (preferences.getTermsText().length() == 0) {
            disposeOnDestroy(tandcRepository.fetchTermsText()
                    .subscribe(RegisterTermsTextConsumer.INSTANCE, ErrorLogConsumer.INSTANCE));
        }
    }


    public void onDateOfBirthHelp(View view) {

        ErrorDialogFragment help
                = ErrorDialogFragment.newInstance(R.string.info_title, R.string.date_of_birth_help_message);
        help.withPositiveButton();
        help.show(getSupportFragmentManager(), "info");
    }


    public void onPasswordHelp(View view) {

        ErrorDialogFragment help
                = ErrorDialogFragment.newInstance(R.string.info_title, R.string.password_help_message);
        help.withPositiveButton();

        help.show(getSupportFragmentManager(), "info");
    }


    public void onRegisterClick(View view) {

        // The email and date are trimmed for the checks below. The trimmed values are later
        // written back so register() reads them.
        String email = emailField.getText().toString().trim();
        String dateOfBirth = dateOfBirthField.getText().toString().trim();

        boolean flagViolations = false;

        // || short-circuits, so only the first empty field among first name, last name and smart
        // card gets a dialog, and every later check is skipped.
        if (isFieldEmpty(firstNameField, R.string.first_name_field_empty_validation)
                || isFieldEmpty(lastNameField, R.string.last_name_field_empty_validation)
                || isFieldEmpty(smartCardNumberField, R.string.smart_card_validation_message)) {
            flagViolations = true;
        } else {
            boolean violation = false;
            if (dateOfBirth.length() == 0) {
                showError(R.string.date_of_birth_field_validation_message);

                violation = true;
            } else if (dateOfBirth.contains(" ")) {
                showError(R.string.date_of_birth_field_spaces_validation_message);

                violation = true;
            } else {
                // Trailing empty pieces are dropped, so "01/02/" counts as 1 slash. Unlike the
                // link screen, an impossible date such as 31/02/90 is caught here through
                // parseDateOfBirth, before the connectivity check.
                int slashNumbers = dateOfBirth.split("/").length - 1;
                if (slashNumbers != 2 || dateOfBirth.length() > 10 || dateOfBirth.length() < 6 || parseDateOfBirth() == null) {
                    showError(R.string.date_of_birth_field_format_validation_message);
                    violation = true;
                }
            }

            // Loose shape check: the email needs a '.' and an '@' anywhere in it, so "a.b@c"
            // passes and "a@b" fails. Interior spaces are caught after that, since the edges were
            // trimmed.
            if (!violation) {
                if (email.length() == 0) {
                    showError(R.string.email_field_empty_validation);
                    violation = true;
                } else if (!email.contains(".") || !email.contains("@")) {
                    showError(R.string.email_address_formatting_validation);
                    violation = true;
                } else if (email.contains(" ")) {
                    showError(R.string.email_address_spaces_validation);
                    violation = true;
                }
            }

            if (!violation) {
                // The name, email and password values here are the untrimmed field text. The
                // containment checks below compare them case-insensitively, so "Smith123" is
                // rejected for a last name of "smith".
                final String password = passwordField.getText().toString();
                final String firstName = firstNameField.getText().toString();
                final String lastName = lastNameField.getText().toString();
                final String emailValue = emailField.getText().toString();

                int passwordErrorId;
                boolean passwordValidation = true;
                if (password.isEmpty()) {
                    passwordErrorId = R.string.password_field_empty_validation;
                    passwordValidation = false;
                } else if (password.length() < 7) {
                    passwordErrorId = R.string.password_length_error_message;
                    passwordValidation = false;
                } else if (password.toLowerCase().contains(firstName.toLowerCase())) {
                    passwordErrorId = R.string.password_help_message;
                    passwordValidation = false;
                } else if (password.toLowerCase().contains(lastName.toLowerCase())) {
                    passwordErrorId = R.string.password_help_message;
                    passwordValidation = false;
                } else if (password.toLowerCase().contains(emailValue.toLowerCase())) {
                    passwordErrorId = R.string.password_help_message;
                    passwordValidation = false;
                } else if (!password.matches("^(?=.*[A-Za-z])(?=.*[\\d$@#!%*?&])[A-Za-z\\d$@#!%*?&]{7,}")) {
                    passwordErrorId = R.string.password_help_message;
                    passwordValidation = false;
                } else {
                    // The value 0 is never shown, because the dialog appears only when
                    // passwordValidation is false.
                    passwordErrorId = 0;
                }

                if (!passwordValidation) {
                    showError(passwordErrorId);

                    violation = true;
                } else if (isFieldEmpty(confirmPasswordField, R.string.confirm_password_field_empty_validation)) {
                    violation = true;
                } else {
                    String confirmPassword = confirmPasswordField.getText().toString();

                    if (!confirmPassword.equals(passwordField.getText().toString())) {
                        showError(R.string.password_fields_do_not_match_validation);

                        violation = true;
                    }
                }
            }
            if (violation) {
                flagViolations = true;
            }
        }

        if (!flagViolations) {
            // Connectivity is checked only after every field passes, so field errors are reported
            // first.
            if (!NetworkMonitor.isOnline(this)) {
                showError(R.string.internet_connection_unavailable);

                return;
            }

            // Writes the trimmed values back into their fields so register() reads the same text
            // that was checked.
            this.emailField.setText(email);
            this.dateOfBirthField.setText(dateOfBirth);

            // register() runs directly only when the terms box is already ticked. Otherwise the
            // accept and decline actions of the terms dialog each receive this activity.
            if (!this.termsCheckBox.isChecked()) {

                ErrorDialogFragment termsAndConditions = ErrorDialogFragment.newInstance(R.string.terms_and_conditions_title, R.string.must_accept_terms_and_conditions_message);

                termsAndConditions.setPositiveButton(null, 0, new RegisterTermsAcceptAction(this));

                termsAndConditions.setNegativeButton(null, 0, new RegisterTermsDeclineAction(this));

                termsAndConditions.show(getSupportFragmentManager(), "terms_cond");
            } else {

                register();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("Cache", "Register is now the main screen");
        // Records this screen in the app cache under main_active_screen on every resume.
        appCache.put("main_active_screen", RegisterActivity.class.getName());
    }

    public void onSmartcardHelp(View view) {

        // This help dialog is built from the register_help layout instead of a message id, and its
        // title is set through its blueprint.
        RegisterDialogFragment help = new RegisterDialogFragment();

        help.getBlueprint().setTitleRes(R.string.info_title);
        help.layoutId = R.layout.register_help;

        help.withPositiveButton();

        help.show(getSupportFragmentManager(), "info");
    }
}
