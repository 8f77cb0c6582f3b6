/*
 * Forwards each click on the view it is attached to onto its owning fragment's onViewClicked.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final BaseContentFragment owner;

    public ClickForwarder(final BaseContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        owner.onViewClicked();
    }
}
