package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.qualatix.channelguide.channelslider.ChannelSliderLayoutManager;

/**
 * Handles an item tap by selecting it, notifying the listener, then scrolling to it.
 */
public final class ChannelSelectAction implements ValueCallback {
    public final ChannelAdapter owner;

    @Override
    public final void invoke(Object p0) {
        ChannelAdapter owner = this.owner;
        ItemWrapper itemWrapper = (ItemWrapper) p0;
        int position = owner.positionOf(itemWrapper.item.id);
        // Only a changed position updates the layout manager and triggers a redraw.
        if (owner.selectedPosition != position) {
            Log.v("SET SELECTED CHANNEL ", String.valueOf(position));
            owner.selectedPosition = position;
            ((ChannelSliderLayoutManager) ViewUtils.layoutManagerOf(owner.recyclerView)).selectedPosition = owner.selectedPosition;
            owner.changeNotifier.notifyChanged();
        }
        ItemCallback<ItemWrapper> listener = owner.selectionListener;
        if (listener != null) {
            // The listener gets the item at the updated selected position.
            int selected = owner.selectedPosition;
            listener.invoke(owner.items.get(selected));
        }
        // scroll to the selection unless a smooth scroll is already running
        RecyclerView.LayoutManager layoutManager = ViewUtils.layoutManagerOf(owner.recyclerView);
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
