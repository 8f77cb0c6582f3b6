package unnamed;

import android.app.Activity;
import android.content.Intent;

import nz.co.qualatix.channelguide.ChannelGuideActivity;

/**
 * A tap on a grid channel: opens that channel's guide in the grid's channel group, scrolled to
 * the current time (minutes from the start of the grid's data).
 */
public final class ChannelSelectListener {
    public final EPGGridFragment fragment;

    public ChannelSelectListener(EPGGridFragment fragment) {
        this.fragment = fragment;
    }

    public void accept(ItemWrapper item) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChannelGuideActivity.class);
        intent.putExtra("channel", item.item);
        EpgGridData data = fragment.currentData;
        if (data != null) {
            intent.putExtra("ChannelGroup", data.channelGroup);
            long nowSeconds = fragment.timeZoneProvider.nowNz().getMillis() / 1000L;
            intent.putExtra("TimeAtScroll", (int) ((nowSeconds - data.startTime) / 60L));
        }
        activity.startActivity(intent);
    }
}
