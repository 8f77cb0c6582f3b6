/*
 * Carries the root view for a change notification, and toString prints that view in a JSON-like
 * form.
 */
package unnamed;

import android.view.View;

public class RootViewChangedEvent {
    public final View rootView;

    public RootViewChangedEvent(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public String toString() {
        return "RootViewChangedEvent{" +
                "\"rootView\":\"" + rootView + "\""+
                '}';
    }
}
