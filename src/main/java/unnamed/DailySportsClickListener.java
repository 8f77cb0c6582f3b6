/*
 * Per-row click listener that passes the clicked view and the adapter item at its stored position
 * to the adapter's click handler.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DailySportsClickListener implements View.OnClickListener {
    public final DailySportsAdapter adapter;
    public final int position;

    public DailySportsClickListener(DailySportsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time; a null handler means the click is dropped.
        Function2<View, PromotedEvent, Unit> clickListener = this.adapter.clickHandler;
        if (clickListener != null) {
            clickListener.invoke(view, this.adapter.items.get(this.position));
        }
    }
}
