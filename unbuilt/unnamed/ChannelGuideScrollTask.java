/*
 * Runnable that takes the layout manager's current selected position and applies it both to the
 * layout manager and to its RecyclerView's adapter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import nz.co.qualatix.channelguide.ChannelGuideLayoutManager;

public final class ChannelGuideScrollTask implements Runnable {
    public final ChannelGuideLayoutManager layoutManager;

    @Override
    public final void run() {
        this.layoutManager.applySelection(this.layoutManager.selectedPosition);

        RecyclerView.Adapter<?> adapter = this.layoutManager.recyclerView.getAdapter();
        // Throws NullPointerException if no adapter is attached. The adapter must be a
        // ChannelGuideAdapter, or the cast throws.
        Objects.requireNonNull(adapter);
        ChannelGuideAdapter channelGuideAdapter = (ChannelGuideAdapter) adapter;
        channelGuideAdapter.setSelectedPosition(this.layoutManager.selectedPosition);
    }

    public ChannelGuideScrollTask(ChannelGuideLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
