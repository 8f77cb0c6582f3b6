/*
 * Toggles a channel's favourite state when a grid item is chosen, working through the fields of
 * the EPGGridFragment it was built with. The new state is the inverse of the item's selected flag.
 * Adding a favourite also flashes a coloured highlight bar over the channel's row. Both adding and
 * removing show a toast and send an analytics event.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavouriteChangeListener implements Function1<ItemWrapper, Unit> {
    public FavouriteChangeListener(EPGGridFragment epgGridFragment) {
        this.fragment = epgGridFragment;
    }

    public final EPGGridFragment fragment;

    @Override
    public final Unit invoke(ItemWrapper itemWrapper) {
        // A null item does nothing, and the method still returns Unit.
        if (itemWrapper != null) {
            boolean newFavourite = !itemWrapper.selected;
            if (newFavourite) {
                fragment.channelGroupSource.addFavourite(itemWrapper.item.id);
                float rowY;
                {
                    View view = fragment.gridLayoutManager.findViewByPosition(fragment.gridAdapter.getChannelPosition(itemWrapper.item.id));
                    // When the channel's row has no laid-out view, the highlighter is moved to y =
                    // -1.
                    rowY = view != null ? view.getY() : -1f;
                }

                Log.v("EPGGridFragment", "flash: " + rowY);
                // The highlighter gets its colour and position before the animation starts.
                fragment.rowHighlighter.setBackgroundResource(itemWrapper.colorRes);
                fragment.rowHighlighter.setTranslationY(rowY);
                fragment.highlightAnimator.start();
            } else {
                fragment.channelGroupSource.removeFavourite(itemWrapper.item.id);
            }
            Toast.makeText(fragment.getContext(), (newFavourite ? "Favourited " : "Unfavourited ") + itemWrapper.item.name, Toast.LENGTH_SHORT).show();

            fragment.analytics.trackFavourite(newFavourite, "From Grid", itemWrapper.item.name);
        }
        return Unit.INSTANCE;
    }
}
