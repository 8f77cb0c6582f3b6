package unnamed;

import nz.co.qualatix.EpgApplication;
import nz.co.qualatix.main.MainActivity;

/** Lets other screens reach the started grid screen (e.g. to reload it after a reminder change). */
public class ActivityHook implements EpgApplication.ApplicationHook {
    public final MainActivity mainActivity;

    public ActivityHook(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
