package nz.co.qualatix.common;

import java.util.List;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.Channel;
import unnamed.EpgDatabase;

/** Test data: programmes of the synced guide, read back with their channel as the detail sheet reads them. */
public final class Events {
    private Events() {
    }

    /** The first stored programme starting after the time (seconds). */
    public static BasicEvent startingAfter(AppComponent component, long secs) {
        for (BasicEvent event : stored(component, secs, secs + 24 * 3600)) {
            if (event.startSecs > secs) {
                return component.epgDatabaseProvider.get().getEventWithChannel(event.sourceId);
            }
        }
        throw new AssertionError("no programme starts after " + secs);
    }

    /** A stored programme on air at the time (seconds). */
    public static BasicEvent runningAt(AppComponent component, long secs) {
        for (BasicEvent event : stored(component, secs - 6 * 3600, secs + 1)) {
            if (event.startSecs <= secs && event.endSecs > secs) {
                return component.epgDatabaseProvider.get().getEventWithChannel(event.sourceId);
            }
        }
        throw new AssertionError("no programme on air at " + secs);
    }

    private static List<BasicEvent> stored(AppComponent component, long from, long to) {
        EpgDatabase database = component.epgDatabaseProvider.get();
        StringBuilder ids = new StringBuilder("(");
        for (Channel channel : database.getAllChannels()) {
            ids.append(ids.length() > 1 ? ",'" : "'").append(channel.id).append("'");
        }
        return database.getBasicEventsBetweenDates(from, to, ids.append(")").toString());
    }
}
