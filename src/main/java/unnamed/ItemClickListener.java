/*
 * Opens the event behind a tapped row of the daily sports list. Each listener holds the adapter,
 * the row holder and a position; a click reads that row's promoted item, looks up its basic event
 * in the adapter's database and passes it to the hosting activity.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.qualatix.common.DrawerActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final DailySportsAdapter adapter;
    public final DailySportsAdapter.ViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        DailySportsAdapter dailySportsAdapter = this.adapter;
        int index = this.position;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // The position is the one given at construction, so the adapter's list must still hold an
        // item at that index when the click arrives.
        PromotedEvent pick = dailySportsAdapter.items.get(index);
        EpgDatabase database = dailySportsAdapter.database;
        // Finds the basic event of the row and opens it in the item view's activity.
        ((DrawerActivity) viewHolder.itemView.getContext()).openEvent(database.getBasicEvent(pick.eventId));
    }

    public ItemClickListener(DailySportsAdapter dailySportsAdapter, int position, DailySportsAdapter.ViewHolder viewHolder) {
        this.adapter = dailySportsAdapter;
        this.position = position;
        this.holder = viewHolder;
    }
}
