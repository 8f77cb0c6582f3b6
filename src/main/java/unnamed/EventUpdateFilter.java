package unnamed;

import java.util.Map;

import io.reactivex.functions.Predicate;
import org.joda.time.LocalDate;

/** Passes day sync states in which at least one day has been downloaded. */
public final class EventUpdateFilter implements Predicate<Map<LocalDate, DaySyncInfo>> {
    public static final EventUpdateFilter INSTANCE = new EventUpdateFilter();

    @Override
    public boolean test(Map<LocalDate, DaySyncInfo> days) {
        for (DaySyncInfo day : days.values()) {
            if (day.getStatus() == DownloadStatus.DOWNLOADED) {
                return true;
            }
        }
        return false;
    }
}
