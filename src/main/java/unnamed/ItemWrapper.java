package unnamed;

import android.text.TextUtils;

public class ItemWrapper {

    public boolean selected;
    public boolean expanded;

    public final Channel item;
    public final int colorRes;

    public ItemWrapper(Channel item) {
        this.item = item;
        // The channel id is the channel number ("001"); it must parse as an int, or construction
        // throws NumberFormatException.
        this.colorRes = ChannelColorPalette.INSTANCE.colorFor(Integer.parseInt(item.id));
    }

    /**
     * Channels carry no status; a channel whose id is its number has a number to show.
     */
    public boolean isActive() {
        return TextUtils.isDigitsOnly(item.id);
    }

    /**
     * Equality includes the mutable selected and expanded flags. Changing them changes hashCode,
     * so an instance held in a hash set must not be mutated.
     */
    @Override
    public boolean equals(Object comp) {
        if (this == comp) return true;
        if (comp == null || ItemWrapper.class != comp.getClass()) return false;

        ItemWrapper that = (ItemWrapper) comp;

        if (selected != that.selected) return false;
        if (expanded != that.expanded) return false;
        if (colorRes != that.colorRes) return false;
        return item.equals(that.item);

    }

    @Override
    public int hashCode() {
        return 31 * ((31 * ((31 * item.hashCode()) + (selected ? 1 : 0))) + (expanded ? 1 : 0)) + colorRes;
    }

    @Override
    public String toString() {
        return item.id;
    }
}
