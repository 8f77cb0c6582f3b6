package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

public final class FavouriteChangeListener implements ValueCallback {
    public FavouriteChangeListener(EPGGridFragment epgGridFragment) {
        this.fragment = epgGridFragment;
    }

    public final EPGGridFragment fragment;

    @Override
    public final void invoke(Object obj) {
        @SuppressWarnings("unchecked")
        ItemWrapper<EPGChannel> itemWrapper = (ItemWrapper<EPGChannel>) obj;
        if (itemWrapper != null) {
            // selected holds the old state, so the new state is its inverse. A null wrapper is
            // ignored.
            boolean newFavourite = !itemWrapper.selected;
            if (newFavourite) {
                fragment.favouritesManager.addFavourite(itemWrapper.item.channelId);
                float f;
                {
                    // Offset of the channel's row view, or -1 when that view is not laid out. It
                    // positions the highlight.
                    View view = fragment.gridLayoutManager.t(fragment.gridAdapter.getPositionForChannel(itemWrapper.item.channelId));
                    f = view != null ? view.getY() : -1f;
                }

                Integer num = itemWrapper.numericId;
                Log.v("EPGGridFragment", "flash: " + f);
                // The highlight flashes only when a favourite is added.
                fragment.rowHighlighter.setBackgroundResource(num);
                fragment.rowHighlighter.setTranslationY(f);
                fragment.highlightAnimator.start();
            } else {
                fragment.favouritesManager.removeFavourite(itemWrapper.item.channelId);
            }
            // The toast and analytics fire for both adding and removing.
            Toast.makeText(fragment.getContext(), (newFavourite ? "Favourited " : "Unfavourited ") + itemWrapper.item.name, Toast.LENGTH_SHORT).show();

            Analytics.getInstance().trackFavourite(newFavourite, "From Grid", itemWrapper.item.name);
        }
    }
}
