package unnamed;

import java.util.List;

import nz.co.qualatix.channelguide.ChannelGuideLayoutManager;

/**
 * Runs on the guide's event thread: reads the guide channel's events between two times (seconds)
 * from the database, then hands them to the guide on the main thread.
 */
public final class LoadGuideRangeTask implements Runnable {
    public final ChannelGuideLayoutManager layoutManager;
    public final long fromSecs;
    public final long toSecs;

    public LoadGuideRangeTask(ChannelGuideLayoutManager layoutManager, long fromSecs, long toSecs) {
        this.layoutManager = layoutManager;
        this.fromSecs = fromSecs;
        this.toSecs = toSecs;
    }

    @Override
    public void run() {
        final GuideData guideData = layoutManager.guideData;
        Channel channel = guideData.channel;
        if (channel == null) {
            return;
        }
        EpgDatabase database = ((AppComponent) Components.componentFor(layoutManager.recyclerView.getContext()))
                .epgDatabaseProvider.get();
        final List<BasicEvent> events = database.getBasicEventsBetweenDates(fromSecs, toSecs,
                "('" + channel.id + "')");
        layoutManager.mainHandler.post(() -> {
            // Only the guide data this range was asked for takes the events.
            if (layoutManager.guideData != guideData) {
                return;
            }
            guideData.events = events;
            guideData.loadedStartSecs = fromSecs;
            guideData.loadedEndSecs = toSecs;
            layoutManager.events = events;
            ChannelGuideAdapter adapter = (ChannelGuideAdapter) layoutManager.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setGuideData(guideData);
                adapter.notifyDataSetChanged();
            }
            layoutManager.requestLayout();
        });
    }
}
