/*
 * Handles the result of submitting an announcement. On success it marks the announcement SYNCED,
 * empties its detail items and writes it back through AnnouncementCacheManager. On failure it only
 * logs the error, leaving the announcement's status as it was.
 */
package unnamed;

import com.instabug.library.network.Request;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.announcements.network.InstabugAnnouncementSubmitterService;

public class AnnouncementSubmitCallback implements Request.Callbacks {

    public final Announcement announcement;

    public AnnouncementSubmitCallback(InstabugAnnouncementSubmitterService service, Announcement announcement) {
        this.announcement = announcement;
    }

    @Override
    public void onSucceeded(Object result) {
        announcement.status = Announcement.Status.SYNCED;
        announcement.details.items.clear();
        AnnouncementCacheManager.updateAnnouncement(announcement);
    }

    @Override
    public void onFailed(Object error) {
        // The error must be a Throwable, or this cast throws ClassCastException.
        Throwable throwable = (Throwable) error;
        InstabugSDKLogger.e(this, throwable.getMessage(), throwable);
    }
}
