package unnamed;

import io.reactivex.functions.Consumer;
import java.util.List;
import nz.co.qualatix.channelguide.ChannelGuideActivity;

/** The favourite channel ids changed: the activity keeps them and tints its favourite icon. */
public final class ChannelGroupConsumer implements Consumer<List<String>> {
    public final ChannelGuideActivity activity;

    public ChannelGroupConsumer(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<String> value) {
        activity.favouriteChannelIds = value;
        activity.updateFavouriteIcon();
    }
}
