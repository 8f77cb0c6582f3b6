package unnamed;

import io.reactivex.functions.Consumer;
import java.util.Map;
import org.joda.time.LocalDate;
import nz.co.qualatix.channelguide.ChannelGuideActivity;

/** Days were synced: their periods are merged into the guide data and the guide is bound again. */
public final class DaySyncConsumer implements Consumer<Map<LocalDate, DaySyncInfo>> {
    public final ChannelGuideActivity activity;

    public DaySyncConsumer(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Map<LocalDate, DaySyncInfo> value) {
        activity.reloadContent();
    }
}
