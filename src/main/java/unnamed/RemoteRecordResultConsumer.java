/*
 * Handles the outcome of a remote record request started from an activity, and updates the local
 * recording state and the user interface to match. After the progress dialog held by the helper is
 * closed, the result takes one of three paths. A result that needs logout ends the session and
 * shows the invalid-token dialog. A result with no error marks the event, or every event in its
 * series, as recorded, notifies subscribers, shows a toast and reports an analytics event. Any
 * other error is logged and shown in a dialog. The helper supplies the shared repositories,
 * database, analytics cache and listeners.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.R;
import nz.co.qualatix.channelguide.ChannelGuideActivity;
import nz.co.qualatix.main.MainActivity;
import nz.co.qualatix.prom.dailysports.DailySportsActivity;
import nz.co.qualatix.prom.details.PromotionActivity;
import nz.co.qualatix.reminder.RemindersActivity;
import nz.co.qualatix.search.SearchActivity;
import nz.co.qualatix.usersession.InvalidTokenDialogHelper;

public final class RemoteRecordResultConsumer implements Consumer<RemoteRecordResult> {

    public final BaseActivity activity;
    public final BasicEvent event;
    public final boolean isSeries;
    public final RemoteRecordHelper helper;

    public RemoteRecordResultConsumer(RemoteRecordHelper helper,
                                      BaseActivity activity,
                                      BasicEvent event,
                                      boolean isSeries) {
        this.helper = helper;
        this.activity = activity;
        this.event = event;
        this.isSeries = isSeries;

    }

    @Override
    public final void accept(RemoteRecordResult result) {

        // The dialog is dismissed before the outcome is checked, so it is closed on every path and
        // never stays up behind the logout or error dialogs.
        if (helper.progressDialog != null) {
            helper.progressDialog.dismiss();
        }

        NetworkError e = result.getError();
        // The logout check comes before the error check, so an invalid-user result takes this path
        // even when it also carries an error; that error is only logged.
        if (result.getInvalidUserRequiresLogout()) {
            if (e != null) {
                Logger.logError("RemoteRecord", e.createWithTrimmedStack(
                        "Token renewal failed when attempting to remote record"));
            }
            // The logout and dialog happen only while a session still exists and the activity can
            // still show a dialog.
            if (!activity.isFinishing() && helper.userRepo.isLoggedIn()) {
                helper.userRepo.logout(activity);
                InvalidTokenDialogHelper.showInvalidTokenDialog(activity, helper.invalidTokenListener);
            }
        } else if (e == null) {
            Logger.log(Log.INFO, "RemoteRecord", "Show recorded");
            if (isSeries) {
                RemoteRecordDao repository = helper.recordingRepository;
                // The series id is read from the local Events table, and is null when the event
                // has no row there.
                String seriesId = seriesId();
                repository.addRemoteRecord(seriesId, true);
                ArrayList<String> recordedIds;
                // Every event that shares the series id is collected, so the published update
                // marks all of them as recorded, not just the one the user picked. For example, a
                // series with three stored episodes gives a map of three ids, each set to TRUE.
                try (Cursor cursor = helper.epgDatabase.databaseHelper.getReadableDatabase()
                        .rawQuery("SELECT eventid FROM Events WHERE eventseriesid = ?", new String[]{seriesId})) {
                    recordedIds = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        recordedIds.add(cursor.getString(0));
                    }
                }
                HashMap<String, Boolean> recorded = new HashMap<>(recordedIds.size());
                for (String recordedId : recordedIds) {
                    recorded.put(recordedId, Boolean.TRUE);
                }
                // Subscribers to the repository changes receive the recorded ids so that they can
                // refresh their record markers.
                repository.getChanges().onNext(new RemoteRecordDao.RemoteRecordUpdate(recorded));
            } else {
                RemoteRecordDao repository = helper.recordingRepository;
                String eventId = event.sourceId;
                repository.addRemoteRecord(eventId, false);
                // A single recording publishes a map holding only this event's id.
                HashMap<String, Boolean> recorded = new HashMap<>(1);
                recorded.put(eventId, Boolean.TRUE);
                repository.getChanges().onNext(new RemoteRecordDao.RemoteRecordUpdate(recorded));
            }
            Toast.makeText(activity, activity.getString(R.string.remote_record_success),
                    Toast.LENGTH_LONG).show();

            TrackingCacheConfig analytics = helper.remoteRecordAnalytics;
            // The cache values are cast to String, so a non-String value under these keys would
            // throw ClassCastException here.
            String mainScreen = (String) analytics.getCache().get("main_active_screen");
            String secondScreen = (String) analytics.getCache().get("second_active_screen");
            Log.v("RemoteRecordAnalytics", "Tracking remote record. mainScreen=" + mainScreen
                    + ", secondScreen=" + secondScreen);
            // Describe where the recording was started from, based on the active screens.
            String origin = null;
            // Objects.equals tolerates null screen names. When no screen matches, origin stays
            // null and is passed to tracking as it is. For example, RemindersActivity with
            // secondScreen "program_details" gives "From Program Details - From Reminders".
            if (Objects.equals(mainScreen, MainActivity.class.getName())) {
                origin = Objects.equals("hero_carousel", secondScreen)
                        ? "From Hero Carousel" : "From Program Details - From Grid";
            } else if (Objects.equals(mainScreen, SearchActivity.class.getName())) {
                origin = "From Search Results";
            } else if (Objects.equals(mainScreen, RemindersActivity.class.getName())) {
                origin = Objects.equals("program_details", secondScreen)
                        ? "From Program Details - From Reminders" : "From Reminders";
            } else if (Objects.equals(mainScreen, ChannelGuideActivity.class.getName())) {
                origin = "From Program Details - From Channel Details";
            } else if (Objects.equals(mainScreen, PromotionActivity.class.getName())) {
                origin = "From Promotional Content Detail";
            } else if (Objects.equals(mainScreen, DailySportsActivity.class.getName())) {
                origin = "From Daily Sports Picks";
            }
            analytics.getEventsTrackingManager().trackEntityFromSource(origin, isSeries ? "Record - Series" : "Record - Single",
                    "Remote Record", event);
        } else {
            Logger.logError("RemoteRecord", e.createWithTrimmedStack(
                    "Error recording " + event + ". isSeriesRecord=" + isSeries));

            // Server errors and all other errors get different messages, but both dialogs use the
            // same fragment tag.
            if (e.isServerError()) {
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(R.string.failed,
                        R.string.remote_record_server_error_message);
                dialog.withPositiveButton();
                dialog.show(activity.getSupportFragmentManager(), "error_other");
            } else {
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(R.string.failed,
                        R.string.remote_record_network_error_message);
                dialog.withPositiveButton();
                dialog.show(activity.getSupportFragmentManager(), "error_other");
            }
        }
    }

    /** The series id of the recorded event, from its Events row. */
    private String seriesId() {
        // The first matching row gives the id and no row gives null; try-with-resources closes the
        // cursor on both paths.
        try (Cursor cursor = helper.epgDatabase.databaseHelper.getReadableDatabase()
                .rawQuery("SELECT eventseriesid FROM Events WHERE eventid = ?", new String[]{event.sourceId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
