/*
 * Presenter for an announcement screen that records a submitted announcement, hands it to the
 * submitter service and tints the view's controls. submitAnnouncement updates the announcement
 * cache and stores the submission time before it checks the view. Those writes therefore happen
 * even when the view is gone. Starting the service and closing the view need a live view with a
 * context.
 */
package unnamed;

import android.content.Intent;

import com.instabug.library.core.ui.BasePresenter;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.announcements.network.InstabugAnnouncementSubmitterService;

public class AnnouncementPresenter extends BasePresenter<AnnouncementView> {
    public final void submitAnnouncement(Announcement announcement) {
        AnnouncementCacheManager.updateAnnouncement(announcement);
        AnnouncementPrefs announcementPrefs = AnnouncementPrefs.instance;
        long currentTimeMillis = System.currentTimeMillis();
        announcementPrefs.editor.putLong("last_announcement_time", currentTimeMillis);
        announcementPrefs.editor.apply();
        AnnouncementView announcementView = view.get();
        if (announcementView != null && announcementView.getViewContext() != null) {
            // Announcements of type 100 have their cached assets deleted before the submitter
            // service starts.
            if (announcement.type == 100) {
                AnnouncementCacheManager.deleteAnnouncementAssets();
            }
            Intent intent = new Intent(announcementView.getViewContext(), InstabugAnnouncementSubmitterService.class);
            InstabugAnnouncementSubmitterService.a(announcementView.getViewContext(), intent);
            announcementView.finish(false);
        }
    }

    public AnnouncementPresenter(AnnouncementView announcementView) {
        super(announcementView);
    }

    /**
     * Both states use the same SECONDARY colour resolved from the view context. The view decides
     * how to apply it as selected or unselected.
     */
    public void applyTintState(boolean selected) {
        AnnouncementView announcementView = view.get();
        if (announcementView != null && announcementView.getViewContext() != null) {
            ThemeContext viewContext = announcementView.getViewContext();
            if (viewContext != null) {
                int color = GeometryUtils.resolveColor(viewContext, ColorScheme.SECONDARY);
                if (selected) {
                    announcementView.applySelectedColor(color);
                } else {
                    announcementView.applyUnselectedColor(color);
                }
            }
        }
    }
}
