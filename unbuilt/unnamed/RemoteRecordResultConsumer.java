package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import nz.co.qualatix.R;
import nz.co.qualatix.channelguide.ChannelGuideActivity;
import nz.co.qualatix.main.MainActivity;
import nz.co.qualatix.prom.dailysports.DailySportsActivity;
import nz.co.qualatix.prom.details.PromotionActivity;
import nz.co.qualatix.reminder.RemindersActivity;
import nz.co.qualatix.search.SearchActivity;
import nz.co.qualatix.usersession.InvalidTokenDialogHelper;

/**
 * Handles the outcome of a remote record request: forced logout, success, or a server or network
 * error.
 */
public final class RemoteRecordResultConsumer implements Consumer {

    public final BaseActivity2 activity;
    public final BasicEvent event;
    public final boolean isSeries;
    public final RemoteRecordHelper presenter;

    public RemoteRecordResultConsumer(RemoteRecordHelper presenter,
                                      BaseActivity2 activity,
                                      BasicEvent event,
                                      boolean isSeries) {
        this.presenter = presenter;
        this.activity = activity;
        this.event = event;
        this.isSeries = isSeries;

    }

    @Override
    public final void accept(Object o) {
        RemoteRecordResult result = (RemoteRecordResult) o;

        // The progress dialog is dismissed first in every outcome.
        if (presenter.progressDialog != null) {
            presenter.progressDialog.dismiss();
        }

        NetworkError e = result.error;
        if (result.invalidUserRequiresLogout) {
            // The error is optional here; logout is driven by the flag alone.
            if (e != null) {
                Logger4.logError("RemoteRecord", e.createWithTrimmedStack(
                        "Token renewal failed when attempting to remote record"));
            }
            // Skipped when the activity is finishing or the user is already logged out, so
            // repeated results do not log out twice or show the dialog on a closing screen.
            if (!activity.isFinishing() && presenter.userSessionManager.isLoggedIn()) {
                presenter.userSessionManager.logout(activity);
                InvalidTokenDialogHelper.showInvalidTokenDialog(activity, presenter.invalidTokenListener);
            }
        } else if (e == null) {
            Logger4.log(4, "RemoteRecord", "Show recorded");
            // For a series, every event in the series is published as recorded so that screens
            // showing any of its episodes update. A single recording publishes only its own event
            // id.
            if (isSeries) {
                RecordingRepository repository = presenter.recordingRepository;
                String seriesId = event.seriesId;
                repository.markRecorded(seriesId, true);
                ArrayList<String> recordedIds;
                // Try-with-resources closes the cursor even if reading a row throws.
                try (Cursor cursor = repository.dbHelper.getReadableDatabase()
                        .rawQuery(RecordingRepository.SERIES_EVENTS_QUERY, new String[]{seriesId})) {
                    recordedIds = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        recordedIds.add(cursor.getString(0));
                    }
                }
                HashMap<String, Boolean> recorded = new HashMap<>(recordedIds.size());
                for (String recordedId : recordedIds) {
                    recorded.put(recordedId, Boolean.TRUE);
                }
                repository.recordedStates.onNext(new RecordingRepository.RecordedUpdate(recorded));
            } else {
                RecordingRepository repository = presenter.recordingRepository;
                String eventId = event.eventId;
                repository.markRecorded(eventId, false);
                HashMap<String, Boolean> recorded = new HashMap<>(1);
                recorded.put(eventId, Boolean.TRUE);
                repository.recordedStates.onNext(new RecordingRepository.RecordedUpdate(recorded));
            }
            Toast.makeText(activity, activity.getString(R.string.remote_record_success),
                    Toast.LENGTH_LONG).show();

            RemoteRecordAnalytics analytics = presenter.remoteRecordAnalytics;
            String mainScreen = (String) analytics.screenTracker.screens.get("main_active_screen");
            String secondScreen = (String) analytics.screenTracker.screens.get("second_active_screen");
            Log.v("RemoteRecordAnalytics", "Tracking remote record. mainScreen=" + mainScreen
                    + ", secondScreen=" + secondScreen);
            // Describe where the recording was started from, based on the active screens.
            String origin = null;
            if (Objects.equals(mainScreen, MainActivity.class.getName())) {
                // Within the main screen, anything other than the hero carousel counts as coming
                // from the grid.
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
            analytics.eventTracker.trackEvent(origin, isSeries ? "Record - Series" : "Record - Single",
                    "Remote Record", event);
        } else {
            Logger4.logError("RemoteRecord", e.createWithTrimmedStack(
                    "Error recording " + event + ". isSeriesRecord=" + isSeries));

            // Server errors and all other failures get different messages but share the same
            // dialog tag.
            if (e.isServerError) {
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(R.string.failed,
                        R.string.remote_record_server_error_message);
                dialog.prepare();
                dialog.show(activity.getSupportFragmentManager(), "error_other");
            } else {
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(R.string.failed,
                        R.string.remote_record_network_error_message);
                dialog.prepare();
                dialog.show(activity.getSupportFragmentManager(), "error_other");
            }
        }
    }
}
