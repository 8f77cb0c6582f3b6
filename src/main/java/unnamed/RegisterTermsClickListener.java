/*
 * Opens the terms-and-conditions screen from registration, with a true boolean extra under the key
 * "dont show terms and con buttons".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import nz.co.qualatix.register.RegisterActivity;
import nz.co.qualatix.tandc.FirstLoadTermsAndConditionsActivity;

public final class RegisterTermsClickListener implements View.OnClickListener {

	public final RegisterActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, FirstLoadTermsAndConditionsActivity.class);
		intent.putExtra("dont show terms and con buttons", true);
		activity.startActivity(intent);
	}

	public RegisterTermsClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
}
