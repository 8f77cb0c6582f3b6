package unnamed;

import org.joda.time.DateTime;

/** One 30-minute column header of the programme grid. */
public class EpgTimeSlot {
    public final DateTime date;

    public EpgTimeSlot(DateTime date) {
        this.date = date;
    }
}
