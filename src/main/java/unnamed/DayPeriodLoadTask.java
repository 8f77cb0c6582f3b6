package unnamed;

import nz.co.qualatix.event.sync.DayPeriod;
import nz.co.qualatix.main.MainActivity;

/**
 * Adds one downloaded day to the grid data on MainActivity's event thread, then shows the data in
 * the grid on the main thread. first marks the first day of a reload.
 */
public class DayPeriodLoadTask implements UpdateTask {
    public final MainActivity activity;
    public final DayPeriod dayPeriod;
    public final boolean first;

    public DayPeriodLoadTask(MainActivity activity, DayPeriod dayPeriod, boolean first) {
        this.activity = activity;
        this.dayPeriod = dayPeriod;
        this.first = first;
    }

    @Override
    public void run() {
        activity.updateQueue.remove(this);
        EpgGridData data = activity.retainedData;
        if (data == null) {
            return;
        }
        data.addDayPeriod(dayPeriod);
        activity.runOnUiThread(new GridRefreshTask(activity));
    }
}
