/*
 * Shows the stored terms text; when none is stored, it downloads the text and shows it on the main
 * thread once it arrives. The accept handler records acceptance in EpgPreferences before returning
 * RESULT_OK.
 */
package nz.co.qualatix.tandc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.R;

import unnamed.AppComponent;
import unnamed.EpgPreferences;
import unnamed.Logger;
import unnamed.TandcRepository;

/**
 * The terms text (downloaded when none is stored yet). With extra
 * "dont show terms and con buttons" it is read-only; otherwise accept records the acceptance and
 * returns RESULT_OK, decline returns RESULT_CANCELED.
 */
public class FirstLoadTermsAndConditionsActivity extends BaseActivity {

    public static final String EXTRA_HIDE_BUTTONS = "dont show terms and con buttons";

    public EpgPreferences preferences;
    public TextView termsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TandcRepository termsRepository = ((AppComponent) getAppComponent()).tandcRepositoryProvider.get();
        super.onCreate(savedInstanceState);
        preferences = ((AppComponent) getAppComponent()).epgPreferencesProvider.get();
        // This is set before anything else, so leaving with back or finishing without a choice
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.terms_and_conditions_activity);
        termsText = findViewById(R.id.terms_text);
        if (getIntent().getBooleanExtra(EXTRA_HIDE_BUTTONS, false)) {
            findViewById(R.id.terms_buttons).setVisibility(View.GONE);
        }
        termsText.setText(preferences.getTermsText());
        // The download starts only when the stored text is empty. A download error is only logged,
        // which leaves the view empty.
        if (preferences.getTermsText().length() == 0) {
            disposeOnDestroy(termsRepository.fetchTermsText()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(text -> termsText.setText(text),
                            error -> Logger.logError("Terms", error, "Error getting tandc text")));
        }
    }

    public void onAcceptClick(View view) {
        preferences.setTermsAccepted();
        setResult(RESULT_OK);
        finish();
    }

    public void onDeclineClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
