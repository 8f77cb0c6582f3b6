package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A long press on a slider channel: passes the channel on to the adapter's long-press listener.
 */
public final class ChannelLongPressAction implements Function1<ItemWrapper, Unit> {
    public final ChannelAdapter owner;

    public ChannelLongPressAction(ChannelAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(ItemWrapper itemWrapper) {
        if (owner.longPressListener != null) {
            owner.longPressListener.invoke(itemWrapper);
        }
        return Unit.INSTANCE;
    }
}
