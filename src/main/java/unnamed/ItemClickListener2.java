package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemClickListener2 implements View.OnClickListener {
    public final DailySportsAdapter adapter;
    public final int position;

    public ItemClickListener2(DailySportsAdapter itemAdapter, int i) {
        this.adapter = itemAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Function2<View, PromotedEvent, Unit> clickListener = this.adapter.clickHandler;
        // A click does nothing when no listener is set.
        if (clickListener != null) {
            // The item is read at click time, at the position captured when this listener was
            // built.
            clickListener.invoke(view, this.adapter.items.get(this.position));
        }
    }
}
