/*
 * Reacts to edits in the email field of an EmailFormView. It updates whether submit is enabled and
 * shows the email hint only while the field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.util.SimpleTextWatcher;

public class EmailTextWatcher extends SimpleTextWatcher {

    public final EmailFormView view;

    public EmailTextWatcher(EmailFormView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (FeatureRegistry.getInstance().isEnabled()) {
            String enteredEmail = editable.toString();
            // Runs only when the feature is enabled and the text differs from the stored entered
            // email. A non-null validateEmail result enables submit if the message field has
            // non-blank text. A null result disables submit.
            if (!enteredEmail.equals(InstabugCore.getEnteredEmail())) {
                if (view.validateEmail() != null) {
                    if (!view.messageEditText.getText().toString().trim().isEmpty()) {
                        view.setSubmitEnabled(Boolean.TRUE);
                    }
                } else {
                    view.setSubmitEnabled(Boolean.FALSE);
                }
            }
        }

        // The hint check runs on every edit, whatever the feature flag says.
        if (!TextUtils.isEmpty(editable.toString())) {
            view.emailHintView.setVisibility(View.GONE);
        } else {
            view.emailHintView.setVisibility(View.VISIBLE);
        }
    }
}
