package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A long press on a slider channel: passes the channel on to the adapter's list updater.
 */
public final class ChannelLongPressAction implements Function1<ItemWrapper, Unit> {
    public final ChannelAdapter owner;

    public ChannelLongPressAction(ChannelAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(ItemWrapper itemWrapper) {
        if (owner.listUpdater != null) {
            owner.listUpdater.invoke(itemWrapper);
        }
        return Unit.INSTANCE;
    }
}
