/*
 * A predicate on grid items that is true when the wrapped item's id appears in the owning grid
 * data's channelIds.
 */
package unnamed;

public final class ChannelFilter implements UnaryFunction {
    public final EpgGridData owner;

    public ChannelFilter(EpgGridData epgGridData) {
        this.owner = epgGridData;
    }

    @Override
    public final Object invoke(Object o) {
        ItemWrapper itemWrapper = (ItemWrapper) o;
        return owner.channelIds.contains(itemWrapper.item.id);
    }
}
