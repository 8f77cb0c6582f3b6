package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nz.co.qualatix.channelguide.ChannelGuideActivity;

/** Another channel picked in the guide: the guide data is cleared and rebuilt for it. */
public final class ChannelSelectionCallback implements Function1<Channel, Unit> {
    public final ChannelGuideActivity activity;

    public ChannelSelectionCallback(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Channel channel) {
        activity.channel = channel;
        activity.updateFavouriteIcon();
        activity.reloadContent();
        return Unit.INSTANCE;
    }
}
