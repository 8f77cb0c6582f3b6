/*
 * Hosts the program grid screen. onCreate takes its dependencies from the app component, starts a
 * HandlerThread named EVENTHANDLER whose looper backs both dataHandler and eventScheduler, wires
 * pull-to-refresh, and attaches or reuses the tagged EPGGridFragment. onStart takes the grid data
 * kept in appCache under "retainedData", or creates and caches it, and then reloads, requests a
 * sync or posts a GridRefreshTask. Reloads run on the event thread: channels for the current
 * channelGroup are read, then one DayPeriodLoadTask per downloaded day period is added to
 * updateQueue and posted to dataHandler. onResume subscribes to the sync controller's subjects,
 * and onDestroy stops the thread and nulls its handler.
 */
package nz.co.qualatix.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

import nz.co.qualatix.EpgApplication;
import nz.co.qualatix.R;
import nz.co.qualatix.common.DrawerActivity;
import nz.co.qualatix.event.sync.DayPeriod;
import nz.co.qualatix.network.util.NetworkMonitor;

import org.joda.time.LocalDate;

import unnamed.ActivityHook;
import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.ChannelGroup;
import unnamed.ChannelGroupSource;
import unnamed.DayPeriodLoadTask;
import unnamed.DaySyncInfo;
import unnamed.DownloadCallState;
import unnamed.EPGGridFragment;
import unnamed.EpgGridAdapter;
import unnamed.EpgGridData;
import unnamed.EventSyncController;
import unnamed.Logger;
import unnamed.GridRefreshTask;
import unnamed.NzTimeZoneProvider;
import unnamed.ProgressListener;
import unnamed.PullRefreshListener;
import unnamed.ReadyStateChecker;
import unnamed.UpdateTask;

public class MainActivity extends DrawerActivity {
    public static final int NONE;
    /**
     * Only the first get() result is kept, in eventSyncController, and every later call goes
     * through that one instance.
     */
    public Provider<EventSyncController> eventSyncControllerProvider;
    public EventSyncController eventSyncController;
    public ChannelGroupSource channelSource;
    public ProgressListener progressListener;
    public NzTimeZoneProvider timeZoneProvider;
    public EpgApplication epgApplication;
    public EPGGridFragment epgGridFragment;
    /**
     * Stored in appCache under "retainedData", so a new instance of this activity reuses the grid
     * data an earlier one loaded; it stays null until onStart runs.
     */
    public EpgGridData retainedData;
    /**
     * Created in onStart with the no-argument constructor, so it is bound to the main thread's
     * looper.
     */
    public Handler handler;
    /**
     * Null until onItemSelected reads a group; reloadContent passes whatever value is current to
     * loadChannels.
     */
    public ChannelGroup channelGroup;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Concurrent because it is emptied and filled on the event thread and also emptied through the
     * fragment's onDestroyView hook set in onCreate.
     */
    public Queue<UpdateTask> updateQueue = new ConcurrentLinkedQueue<>();
    /**
     * eventThread, dataHandler and eventScheduler share one looper, so work posted by
     * reloadContent and the event-thread day-sync updates from onResume run one at a time, in
     * order.
     */
    public HandlerThread eventThread;
    public Handler dataHandler;
    public Scheduler eventScheduler;
    /**
     * Set by onBackPressed when the drawer is closed; onDestroy then ends the process.
     */
    public boolean shouldClose;

    static {
        NONE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are filled in before super.onCreate, so they are already set if the base
        // class uses them during its own onCreate. The drawer's members are injected by
        // DrawerActivity.onCreate.
        AppComponent appComponent = (AppComponent) getAppComponent();
        eventSyncControllerProvider = appComponent.eventSyncControllerProvider;
        eventSyncController = eventSyncControllerProvider.get();
        channelSource = appComponent.channelGroupSourceProvider.get();
        progressListener = appComponent.progressListenerProvider.get();
        timeZoneProvider = appComponent.nzTimeZoneProviderProvider.get();

        super.onCreate(savedInstanceState);

        // Started here and stopped only in onDestroy, so dataHandler can be used for the whole
        // span between the two.
        eventThread = new HandlerThread("EVENTHANDLER");
        eventThread.start();

        // getLooper waits until the started thread has prepared its looper, so the thread must be
        // started before this line.
        dataHandler = new Handler(eventThread.getLooper());
        Looper looper = eventThread.getLooper();
        this.eventScheduler = AndroidSchedulers.from(looper);
        epgApplication = (EpgApplication) getApplication();

        swipeRefreshLayout = findViewById(R.id.nzSwipeRefresh);
        // Needs swipeRefreshLayout, so the view lookup must come first.
        setUpSwipeListener();

        // The user-data refresh is skipped when the user is logged out, when the device is
        // offline, or when the user id is null.
        if (userRepo.isLoggedIn() && NetworkMonitor.isOnline(this)) {
            userRepo.logWithUser("UserRepo", "refreshUserDataIfRequired start", userRepo.getUserId());
            String userId = userRepo.getUserId();
            if (userId != null) {
                // Refresh only when the last update is older than the threshold (one day)
                org.joda.time.DateTime lastUpdated = userRepo.getLastUserDataUpdateTime();
                // Data is stale when never updated or updated more than a day ago: if it is now
                // 10:00, an update at 09:59 the day before refreshes, while one at 10:01 the day
                // before does not.
                if (lastUpdated == null || lastUpdated.isBefore(timeZoneProvider.nowNz().minusDays(1))) {
                    userRepo.logWithUser("UserRepo", "Refreshing user data. last updated=" + lastUpdated, userId);
                    // Results are delivered on the main thread. The subscription is registered
                    // with the activity so it is tracked with the others.
                    addDisposable(userRepo.refreshUserData().observeOn(AndroidSchedulers.mainThread()).subscribe(
                            result -> Logger.log(Log.DEBUG, "UserRepo", "user data refreshed"),
                            error -> Logger.logException("UserRepo", error)));
                } else {
                    userRepo.logWithUser("UserRepo", "No need to refresh user data, last updated=" + lastUpdated, userId);
                }
            }
        }

        // Only layouts with fragment_container get the grid fragment; otherwise epgGridFragment
        // stays null.
        if (findViewById(R.id.fragment_container) != null) {
            final String tag = EPGGridFragment.class.getSimpleName();
            // Looking up by tag reuses the fragment the FragmentManager restores after recreation
            // instead of adding a second one.
            EPGGridFragment currentFragment = (EPGGridFragment) getSupportFragmentManager().findFragmentByTag(tag);

            if (currentFragment == null) {
                epgGridFragment = new EPGGridFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, epgGridFragment, tag).commit();
            } else {
                epgGridFragment = currentFragment;
            }

            // The checker goes on the adapter too, but only if the adapter already exists.
            // Pull-to-refresh is only possible while the checker reports ready (grid at the top).
            ReadyStateChecker loadingStateChecker = new ReadyStateChecker(ready -> {
                swipeRefreshLayout.setEnabled(ready);
                return kotlin.Unit.INSTANCE;
            });
            epgGridFragment.readyStateChecker = loadingStateChecker;
            EpgGridAdapter epgGridAdapter = epgGridFragment.gridAdapter;
            if (epgGridAdapter != null) {
                epgGridAdapter.promotionSliderManager.autoScroller = loadingStateChecker;
            }
            // Both hooks are set on new and reused fragments alike, so they always point to this
            // activity instance: the fragment calls refreshGrid when its activity is created and
            // empties updateQueue when its view is destroyed.
            epgGridFragment.onActivityCreated = this::refreshGrid;
            epgGridFragment.onDestroyView = updateQueue::clear;
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Called from onCreate and again on each onResume; each call sets the same colors and a fresh
     * PullRefreshListener bound to this activity.
     */
    public final void setUpSwipeListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.sky_blue, R.color.pinkpanther, R.color.greenmile, R.color.sky_orange, R.color.colorpurple);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        handler = new Handler();
        // The cast expects the value under this key to be EpgGridData or null.
        retainedData = (EpgGridData) appCache.map.get("retainedData");

        // New data is created, cached and fully loaded; cached data with no downloaded days
        // requests a sync instead; otherwise a GridRefreshTask is posted to the main thread.
        if (retainedData == null) {
            retainedData = new EpgGridData(epgDatabase, channelSource, timeZoneProvider);
            appCache.put("retainedData", retainedData);
            reloadContent();
        } else if (eventSyncController.getDownloadedDayPeriods().isEmpty()) {
            eventSyncController.requestSync(false);
        } else {
            handler.post(new GridRefreshTask(this));
        }

        // The application holds an ActivityHook on this activity only between onStart and onStop.
        epgApplication.applicationHook = new ActivityHook(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        epgApplication.applicationHook = null;
    }

    @Override
    public void onItemSelected(int position) {
        // The group is read on the io scheduler. reloadContent follows only when it completes.
        addDisposable(Completable.fromAction(() -> channelGroup = epgDatabase.getChannelGroupForId(position))
                .subscribeOn(Schedulers.io())
                .subscribe(this::reloadContent));
    }

    @Override
    public void updateReadyState(boolean dismiss) {
        if (epgGridFragment.readyStateChecker != null) {
            epgGridFragment.readyStateChecker.setCancelled(dismiss);
            epgGridFragment.readyStateChecker.notifyCallback();
        }
    }

    @Override
    public void reloadContent() {
        Logger.log(Log.DEBUG, "BaseActivity", "reloadContent");
        // Must be called between onCreate and onDestroy, because dataHandler is null outside that
        // span. The channels of the chosen group are read again and every downloaded day reloaded.
        dataHandler.post(() -> {
            // Empties updateQueue of tasks from an earlier reload before new ones are added.
            updateQueue.clear();
            retainedData.loadChannels(channelGroup);
            loadAllDownloadedDayPeriods();
        });
    }

    /**
     * Runs on the event thread when called from reloadContent; the log takes the list's first and
     * last entries as the ends of the downloaded range.
     */
    public void loadAllDownloadedDayPeriods() {
        List<DayPeriod> sortedDayPeriods = eventSyncController.getDownloadedDayPeriods();
        if (sortedDayPeriods.isEmpty()) {
            Logger.log(Log.DEBUG, "BaseActivity", "loadAllDownloadedDayPeriods. no day periods downloaded");
            // Only a GridRefreshTask is run, on the main thread, and no day tasks are queued.
            runOnUiThread(new GridRefreshTask(this));
            return;
        }

        Logger.log(Log.DEBUG, "BaseActivity", "loadAllDownloadedDayPeriods. dayPeriodsDownloaded=" + sortedDayPeriods.get(0) + " -> " + sortedDayPeriods.get(sortedDayPeriods.size() - 1));
        for (int i = 0; i < sortedDayPeriods.size(); i++) {
            DayPeriod dayPeriod = sortedDayPeriods.get(i);
            // Only the first period's task gets true: for three periods the flags are true, false,
            // false.
            DayPeriodLoadTask event = new DayPeriodLoadTask(this, dayPeriod, i == 0);
            updateQueue.add(event);
            // dataHandler is read into a local and checked because onDestroy nulls it; the task is
            // still added to updateQueue even when it is not posted.
            Handler taskHandler = dataHandler;
            if (taskHandler != null) {
                taskHandler.post(event);
            }
        }
    }

    @Override
    public void onEventShared(BasicEvent event) {
        Logger.log(Log.VERBOSE, "EventsTracker", "Event shared from Grid");
        getEventsTracker().trackEntity("From Program Details - From Grid", "Added", "Share", event);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.trackScreen("Grid - All Channels");

        // Subscriptions are added on every resume. Call states and sync info are observed on the
        // main thread, and stored days (the event store updates) on the event thread.
        io.reactivex.Observable<DownloadCallState> callStates = eventSyncController.getCallStateSubject().hide();
        addDisposable(callStates.observeOn(AndroidSchedulers.mainThread()).subscribe(
                state -> swipeRefreshLayout.setRefreshing(state.downloading),
                error -> Logger.logException("BaseActivity", error)));
        // The same subject is subscribed twice: on the event thread to load days the grid lacks,
        // and on the main thread to update the date slider.
        addDisposable(eventSyncController.getDaySyncInfoSubject().hide().observeOn(eventScheduler).subscribe(this::loadStoredDays));
        io.reactivex.Observable<Map<LocalDate, DaySyncInfo>> daySyncInfos = eventSyncController.getDaySyncInfoSubject().hide();
        addDisposable(daySyncInfos.observeOn(AndroidSchedulers.mainThread()).subscribe(this::showDaySyncInfo));
        setUpSwipeListener();
        Log.v("Cache", "Grid is now the main screen");
        // DailySportsActivity writes its own class name under the same main_active_screen key.
        appCache.put("main_active_screen", MainActivity.class.getName());

        Logger.log(Log.DEBUG, "UserRepo", "verifyIfNecessary start");
    }

    /** Shows the retained data in the grid. */
    public void refreshGrid() {
        // Runs the task directly on the calling thread instead of posting it, and does nothing
        // before onStart has set retainedData.
        if (retainedData != null) {
            new GridRefreshTask(this).run();
        }
    }

    /** After a pull-to-refresh download the grid is read again. */
    public void onDownloadFinished() {
        reloadContent();
    }

    /** Runs on the event thread: queues every stored day that the grid has not loaded yet. */
    public void loadStoredDays(Map<LocalDate, DaySyncInfo> infos) {
        // Returns without work while no grid data exists.
        if (retainedData == null) {
            return;
        }
        List<DayPeriod> loaded = retainedData.daysLoaded.getDayPeriods();
        for (DayPeriod dayPeriod : eventSyncController.getDownloadedDayPeriods()) {
            if (!loaded.contains(dayPeriod)) {
                // Each missing day is loaded inline on the event thread with false as its flag,
                // and is not added to updateQueue.
                new DayPeriodLoadTask(this, dayPeriod, false).run();
            }
        }
    }

    /** Passes each day's download state to the date slider. */
    public void showDaySyncInfo(Map<LocalDate, DaySyncInfo> infos) {
        // Skipped while the grid fragment or its date slider is not yet set.
        if (epgGridFragment != null && epgGridFragment.dateSliderViewManager != null) {
            epgGridFragment.dateSliderViewManager.getViewModel().setDateCells(infos);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (swipeRefreshLayout != null) {
            // Stops the spinner on pause; the call-state subscription added in onResume sets it
            // again from the download state.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages that are already due run, then stops the looper; nulling
        // dataHandler makes the check in loadAllDownloadedDayPeriods skip later posts.
        eventThread.quitSafely();
        eventThread = null;
        dataHandler = null;
        if (shouldClose) {
            // Only reached after a back press with the drawer closed; the whole process exits
            // after teardown.
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open the flag is left as it was and the back press is passed on
        // unchanged.
        if (!isDrawerOpen()) {
            this.shouldClose = true;
        }
        super.onBackPressed();
    }
}
