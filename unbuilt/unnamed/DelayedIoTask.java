/*
 * Sleeps five seconds on whichever thread runs it, then asks the owner's announcement manager for
 * the next announcement and, if there is one, posts an AnnouncementIoTask for it to the I/O pool.
 */
package unnamed;

import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import java.util.Objects;

public class DelayedIoTask implements Runnable {
    
    public final ReportSubmitter owner;
    
    public DelayedIoTask(ReportSubmitter reportSubmitter) {
        owner = reportSubmitter;
    }
    
    @Override
    public void run() {
        try {
            Objects.requireNonNull(owner);
            Thread.sleep(5000);
            Announcement announcement = owner.announcementManager.getNextAnnouncement();
            if (announcement != null) {
                Objects.requireNonNull(owner);
                PoolProvider.postIOTask(new AnnouncementIoTask(owner, announcement));
            }
        } catch (InterruptedException e) {
            InstabugSDKLogger.e(ReportSubmitter.class.getAnnotations(), e.getMessage(), e);
        }
    }
    
}
