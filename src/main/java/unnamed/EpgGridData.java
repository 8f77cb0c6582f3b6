package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import nz.co.qualatix.event.sync.DayPeriod;

import org.joda.time.DateTime;

/**
 * What the programme grid shows: the channels of the chosen group and their programmes for the
 * days loaded so far, with the 30-minute time slots that span those days. Kept in AppCache under
 * "retainedData" so it outlives MainActivity. Writers hold the write lock; the grid reads under
 * the read lock.
 */
public class EpgGridData {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final EpgDatabase epgDatabase;
    public final ChannelGroupSource channelSource;
    public final NzTimeZoneProvider timeZoneProvider;

    public ChannelGroup channelGroup;
    public List<ItemWrapper> channels = new ArrayList<>();
    public List<String> channelIds = new ArrayList<>();
    public Map<String, EPGChannelEvents> channelEvents = new LinkedHashMap<>();
    /** Every event, row by row in channel order, as the grid adapter lists them. */
    public List<BasicEvent> events = new ArrayList<>();
    public List<EpgTimeSlot> timeSlots = new ArrayList<>();
    public final GridDataDaysLoaded daysLoaded = new GridDataDaysLoaded();
    /** Start and end of the loaded days, in seconds. */
    public long startTime;
    public long endTime;

    public EpgGridData(EpgDatabase epgDatabase, ChannelGroupSource channelSource, NzTimeZoneProvider timeZoneProvider) {
        this.epgDatabase = epgDatabase;
        this.channelSource = channelSource;
        this.timeZoneProvider = timeZoneProvider;
    }

    /** Loads the channels of the group (all channels for null) and drops the loaded days. */
    public void loadChannels(ChannelGroup group) {
        List<Channel> all = epgDatabase.getAllChannels();
        List<String> favourites = channelSource.getFavouriteChannelIds();
        lock.writeLock().lock();
        try {
            channelGroup = group;
            channels = new ArrayList<>();
            channelIds = new ArrayList<>();
            channelEvents = new LinkedHashMap<>();
            for (Channel channel : all) {
                if (group != null && group.channelIds != null && !group.channelIds.contains(channel.id)) {
                    continue;
                }
                ItemWrapper wrapper = new ItemWrapper(channel);
                wrapper.selected = favourites.contains(channel.id);
                channels.add(wrapper);
                channelIds.add(channel.id);
                channelEvents.put(channel.id, new EPGChannelEvents(wrapper, new ArrayList<>()));
            }
            for (DayPeriod dayPeriod : daysLoaded.getDayPeriods()) {
                daysLoaded.removeDayPeriod(dayPeriod);
            }
            rebuild();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Reads the day's programmes of the current channels and adds them in start order. */
    public void addDayPeriod(DayPeriod dayPeriod) {
        List<BasicEvent> dayEvents = epgDatabase.getBasicEventsBetweenDates(dayPeriod.getStartSeconds(), dayPeriod.getEndSeconds() - 1, null);
        lock.writeLock().lock();
        try {
            daysLoaded.addDayPeriod(dayPeriod);
            for (BasicEvent event : dayEvents) {
                EPGChannelEvents row = channelEvents.get(event.channelNumber);
                if (row != null && !row.getEventsById().containsKey(event.sourceId)) {
                    row.getEvents().add(event);
                    row.getEventsById().put(event.sourceId, event);
                }
            }
            for (EPGChannelEvents row : channelEvents.values()) {
                row.getEvents().sort((a, b) -> Long.compare(a.startSecs, b.startSecs));
            }
            rebuild();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Recomputes the flat event list, the time range and the time slots. */
    private void rebuild() {
        events = new ArrayList<>();
        for (EPGChannelEvents row : channelEvents.values()) {
            events.addAll(row.getEvents());
        }
        List<DayPeriod> days = daysLoaded.getDayPeriods();
        timeSlots = new ArrayList<>();
        if (days.isEmpty()) {
            startTime = endTime = 0;
            return;
        }
        startTime = days.get(0).getStartMs() / 1000;
        endTime = days.get(days.size() - 1).getEndMs() / 1000;
        for (long t = startTime; t < endTime; t += 30 * 60) {
            timeSlots.add(new EpgTimeSlot(new DateTime(t * 1000, timeZoneProvider.nowNz().getZone())));
        }
    }
}
