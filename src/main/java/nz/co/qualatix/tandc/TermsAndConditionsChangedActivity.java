package nz.co.qualatix.tandc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.R;

import unnamed.AppComponent;
import unnamed.EpgPreferences;

/**
 * Shows the stored terms text for acceptance (extra "changed": the terms changed since they were
 * last read). Accept records the acceptance and returns RESULT_OK; decline returns
 * RESULT_CANCELED (the loading screen then closes).
 */
public class TermsAndConditionsChangedActivity extends BaseActivity {

    public EpgPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = ((AppComponent) getAppComponent()).epgPreferencesProvider.get();
        setResult(RESULT_CANCELED);
        setContentView(R.layout.terms_and_conditions_activity);
        if (getIntent().getBooleanExtra("changed", false)) {
            ((TextView) findViewById(R.id.terms_title)).setText(R.string.terms_and_conditions_changed_title);
        }
        ((TextView) findViewById(R.id.terms_text)).setText(preferences.getTermsText());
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
