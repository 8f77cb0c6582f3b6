package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.qualatix.channelguide.channelslider.ChannelSliderLayoutManager;

/**
 * Handles an item tap by selecting it, notifying the listener, then scrolling to it.
 */
public final class ChannelSelectAction implements ValueCallback<ItemWrapper> {
    public final ChannelAdapter owner;

    @Override
    public final void accept(ItemWrapper itemWrapper) {
        ChannelAdapter owner = this.owner;
        int position = owner.indexOfChannel(itemWrapper.item.id);
        // Only a changed position updates the layout manager and triggers a redraw.
        if (owner.selectedPosition != position) {
            Log.v("SET SELECTED CHANNEL ", String.valueOf(position));
            owner.selectedPosition = position;
            ((ChannelSliderLayoutManager) owner.recyclerView.getLayoutManager()).selectedPosition = owner.selectedPosition;
            owner.notifyDataSetChanged();
        }
        SelectionCallback<ItemWrapper> listener = owner.selector;
        if (listener != null) {
            // The listener gets the item at the updated selected position.
            int selected = owner.selectedPosition;
            listener.invoke(owner.channels.get(selected));
        }
        // scroll to the selection unless a smooth scroll is already running
        RecyclerView.LayoutManager layoutManager = owner.recyclerView.getLayoutManager();
        if (!layoutManager.isSmoothScrolling()) {
            RecyclerView.SmoothScroller scroller = owner.smoothScroller;
            scroller.setTargetPosition(owner.selectedPosition);
            layoutManager.startSmoothScroll(scroller);
            Log.v("SMOOTH SCROLL CALLED ", "");
        }
    }

    public ChannelSelectAction(ChannelAdapter owner) {
        this.owner = owner;
    }
}
