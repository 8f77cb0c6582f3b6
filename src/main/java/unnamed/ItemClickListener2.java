package unnamed;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;

    public ItemClickListener2(ItemAdapter itemAdapter, int i) {
        this.adapter = itemAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        TriFunction<View, DailySportsState, Unit> clickListener = this.adapter.clickListener;
        // A click does nothing when no listener is set.
        if (clickListener != null) {
            // The item is read at click time, at the position captured when this listener was
            // built.
            clickListener.invoke(view, this.adapter.items.get(this.position));
        }
    }
}
