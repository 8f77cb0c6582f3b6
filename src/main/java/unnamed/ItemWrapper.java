package unnamed;

public class ItemWrapper {

    public boolean selected;
    public boolean expanded;

    public final Channel item;
    public final int numericId;

    public ItemWrapper(Channel item) {
        this.item = item;
        // item.number must parse as an int, or construction throws NumberFormatException.
        this.numericId = ChannelColorPalette.INSTANCE.colorFor(Integer.parseInt(item.number));
    }

    public boolean isActive() {
        return item.status == 1;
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
        if (numericId != that.numericId) return false;
        return item.equals(that.item);

    }

    @Override
    public int hashCode() {
        return 31 * ((31 * ((31 * item.hashCode()) + (selected ? 1 : 0))) + (expanded ? 1 : 0)) + numericId;
    }

    @Override
    public String toString() {
        return item.number;
    }
}
