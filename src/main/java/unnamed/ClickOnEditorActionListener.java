/*
 * Forwards every editor action from a text field, whatever its action id or key event, as a click
 * on the stored view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public final class ClickOnEditorActionListener implements TextView.OnEditorActionListener {
	public final View view;

	public ClickOnEditorActionListener(final View view) {
		this.view = view;
	}

	@Override
	public final boolean onEditorAction(final TextView textView, final int imeOptions, final KeyEvent keyEvent) {
		view.performClick();
		return true;
	}
}
