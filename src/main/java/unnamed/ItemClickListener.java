package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click handler for a row; the index is captured at construction, not read from the holder when
 * clicked.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final DailySportsAdapter adapter;
    public final DailySportsAdapter.ViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        DailySportsAdapter dailySportsAdapter = this.adapter;
        int index = this.position;
        RecyclerView.ViewHolder viewHolder = this.holder;
        DailySportsState dailySportsState = dailySportsAdapter.states.get(index);
        EpgDatabase database;
        // Finds the basic event for the row's channel and launches it from the item view's context
        // through the adapter's navigator.
        new ChannelLauncher(dailySportsAdapter.navigator, database = dailySportsAdapter.database).launch(viewHolder.itemView.getContext(), database.getBasicEvent(dailySportsState.channelId));
    }

    public ItemClickListener(DailySportsAdapter dailySportsAdapter, int position, DailySportsAdapter.ViewHolder viewHolder) {
        this.adapter = dailySportsAdapter;
        this.position = position;
        this.holder = viewHolder;
    }
}
