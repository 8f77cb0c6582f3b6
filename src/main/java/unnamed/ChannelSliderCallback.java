/*
 * Long-press handler that flips a channel's favourite state through the fragment's channel group
 * source, keyed by the wrapped item's id.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A long-pressed slider channel: toggles it as a favourite. selected holds the old state.
 */
public final class ChannelSliderCallback implements Function1<ItemWrapper, Unit> {
    public final ChannelGuideFragment fragment;

    public ChannelSliderCallback(ChannelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(ItemWrapper itemWrapper) {
        // A null wrapper is ignored and nothing changes.
        if (itemWrapper != null) {
            // Example: a wrapper with selected true is a favourite now, so it is removed.
            if (itemWrapper.selected) {
                fragment.channelGroupSource.removeFavourite(itemWrapper.item.id);
            } else {
                fragment.channelGroupSource.addFavourite(itemWrapper.item.id);
            }
        }
        return Unit.INSTANCE;
    }
}
