/*
 * Handles the selection of a channel item in the slider: it moves the adapter's selected position,
 * notifies the adapter's select listener, then smooth-scrolls the list to the selection.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nz.co.qualatix.channelguide.channelslider.ChannelSliderLayoutManager;

public final class ChannelSelectAction implements Function1<ItemWrapper, Unit> {
    public final ChannelAdapter owner;

    @Override
    public final Unit invoke(ItemWrapper itemWrapper) {
        int position = owner.indexOfChannel(itemWrapper.item.id);
        // Only a change copies the position to both the adapter and the layout manager, keeping
        // the two in step, and redraws the whole list.
        if (owner.selectedPosition != position) {
            Log.v("SET SELECTED CHANNEL ", String.valueOf(position));
            owner.selectedPosition = position;
            ((ChannelSliderLayoutManager) owner.recyclerView.getLayoutManager()).selectedPosition = owner.selectedPosition;
            owner.notifyDataSetChanged();
        }
        Function1<ItemWrapper, Unit> listener = owner.selectListener;
        if (listener != null) {
            // The listener gets the adapter's own entry at the selected position, not the
            // passed-in wrapper, and it fires even when the selection did not change.
            listener.invoke(owner.channels.get(owner.selectedPosition));
        }
        // scroll to the selection unless a smooth scroll is already running
        RecyclerView.LayoutManager layoutManager = owner.recyclerView.getLayoutManager();
        if (!layoutManager.isSmoothScrolling()) {
            RecyclerView.SmoothScroller scroller = owner.smoothScroller;
            scroller.setTargetPosition(owner.selectedPosition);
            layoutManager.startSmoothScroll(scroller);
            Log.v("SMOOTH SCROLL CALLED ", "");
        }
        return Unit.INSTANCE;
    }

    public ChannelSelectAction(ChannelAdapter owner) {
        this.owner = owner;
    }
}
