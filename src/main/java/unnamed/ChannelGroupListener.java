/*
 * Brings each grid channel's selected flag in line with the new favourite id list, and notifies
 * only the rows whose flag actually changed.
 */
package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Marks the grid's channels that are favourites after the favourite list changed. */
public final class ChannelGroupListener implements Consumer<List<String>> {
    public final EPGGridFragment fragment;

    public ChannelGroupListener(EPGGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<String> favouriteIds) {
        EpgGridAdapter adapter = fragment.gridAdapter;
        for (int i = 0; i < adapter.channels.size(); i++) {
            ItemWrapper channel = adapter.channels.get(i);
            boolean favourite = favouriteIds.contains(channel.item.id);
            if (channel.selected != favourite) {
                channel.selected = favourite;
                // Channel rows follow the adapter's eventCount event items, so channel i sits at
                // position eventCount + i; with 120 events, channel 3 is at position 123.
                adapter.notifyItemChanged(adapter.eventCount + i);
            }
        }
    }
}
