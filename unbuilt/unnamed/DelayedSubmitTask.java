/*
 * Waits out the announcement's scheduled delay on the calling thread, then queues a SubmitTask for
 * the same submitter and announcement on the IO pool.
 */
package unnamed;

import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

public class DelayedSubmitTask implements Runnable {
    public final ReportSubmitter submitter;
    public final Announcement announcement;

    public DelayedSubmitTask(ReportSubmitter reportSubmitter, Announcement announcement) {
        this.submitter = reportSubmitter;
        this.announcement = announcement;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The delay is converted from seconds to milliseconds, so 5 becomes 5000. If the sleep
            // is interrupted, the submission is skipped and only logged.
            Thread.sleep(this.announcement.settings.schedule.delaySeconds * 1000);
            PoolProvider.postIOTask(new SubmitTask(this.submitter, this.announcement));
        } catch (InterruptedException e) {
            InstabugSDKLogger.e(ReportSubmitter.class.getAnnotations(), e.getMessage(), e);
        }
    }
}
