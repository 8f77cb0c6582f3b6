package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.qualatix.event.sync.DayPeriod;

/**
 * The channel guide's state, kept in a retained fragment (tag "data") so it outlives the
 * activity: the channel, the downloaded days it spans, its half-hour time slots and the events
 * loaded so far.
 */
public class GuideData extends Fragment {

    public Channel channel;
    public List<DayPeriod> dayPeriods = new ArrayList<>();
    /** Start and end of the guide in seconds; they only widen as days are added. */
    public long startSeconds = Long.MAX_VALUE;
    public long endSeconds = 0;
    public List<EpgTimeSlot> timeSlots = new ArrayList<>();
    public List<BasicEvent> events = new ArrayList<>();
    /** The range in seconds the events were loaded for. */
    public long loadedStartSecs = Long.MAX_VALUE;
    public long loadedEndSecs = 0;
    /** The time labels pinned to the top and bottom edges. */
    public EpgTimeSlot topTimeSlot = new EpgTimeSlot(new org.joda.time.DateTime(0L));
    public EpgTimeSlot bottomTimeSlot = new EpgTimeSlot(new org.joda.time.DateTime(0L));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /** Forgets the days, slots and events, so the next update rebuilds them. */
    public void clear() {
        dayPeriods = new ArrayList<>();
        startSeconds = Long.MAX_VALUE;
        endSeconds = 0;
        timeSlots = new ArrayList<>();
        events = new ArrayList<>();
        loadedStartSecs = Long.MAX_VALUE;
        loadedEndSecs = 0;
    }
}
