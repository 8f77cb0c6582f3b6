package nz.co.qualatix.tandc;

import android.os.Bundle;
import android.widget.TextView;

import nz.co.qualatix.R;

/**
 * The terms screen the loading screen opens for acceptance (extra "changed": the terms changed
 * since they were last read). Accept records the acceptance and returns RESULT_OK; decline returns
 * RESULT_CANCELED (the loading screen then closes).
 */
public class TermsAndConditionsChangedActivity extends FirstLoadTermsAndConditionsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("changed", false)) {
            ((TextView) findViewById(R.id.terms_title)).setText(R.string.terms_and_conditions_changed_title);
        }
    }
}
