package nz.co.qualatix.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import nz.co.qualatix.EpgApplication;
import nz.co.qualatix.R;
import nz.co.qualatix.common.DrawerActivity;
import nz.co.qualatix.event.sync.DayPeriod;
import nz.co.qualatix.network.util.NetworkMonitor;

import unnamed.AppComponent;
import unnamed.AppLogger;
import unnamed.BasicEvent;
import unnamed.ChannelGroup;
import unnamed.ChannelGroupSource;
import unnamed.DayPeriodLoadTask;
import unnamed.DaySyncInfo;
import unnamed.DownloadCallState;
import unnamed.EPGGridFragment;
import unnamed.EpgGridAdapter;
import unnamed.EpgGridData;
import unnamed.EpgPreferences;
import unnamed.EventSyncController;
import unnamed.NzTimeZoneProvider;
import unnamed.ProgressListener;
import unnamed.ReadyStateChecker;
import unnamed.TimeHelper;
import unnamed.UpdateTask;
import unnamed.ah1;
import unnamed.bh1;
import unnamed.bs1;
import unnamed.ch1;
import unnamed.ci0;
import unnamed.dh1;
import unnamed.dv0;
import unnamed.eh1;
import unnamed.fh1;
import unnamed.gh1;
import unnamed.gl0;
import unnamed.gm0;
import unnamed.hh1;
import unnamed.im0;
import unnamed.jh1;
import unnamed.jm0;
import unnamed.kh1;
import unnamed.ki0;
import unnamed.kv0;
import unnamed.lh1;
import unnamed.li0;
import unnamed.ls1;
import unnamed.mh1;
import unnamed.oa;
import unnamed.ok0;
import unnamed.ph0;
import unnamed.pp1;
import unnamed.ri0;
import unnamed.si0;
import unnamed.ug1;
import unnamed.vg1;
import unnamed.vj0;
import unnamed.vs0;
import unnamed.xa;
import unnamed.xh0;
import unnamed.xi0;
import unnamed.yg1;
import unnamed.yj0;
import unnamed.zg1;

/**
 * Grid screen. Day-period loading runs on its own "EVENTHANDLER" thread, and leaving with back
 * while the drawer is closed ends the whole process in onDestroy.
 */
public class MainActivity extends DrawerActivity {
    public static final int NONE;
    public kv0<EventSyncController> dataRepoProvider;
    public EventSyncController dataRepo;
    public ChannelGroupSource channelSource;
    public ProgressListener progressListener;
    public NzTimeZoneProvider timeZoneProvider;
    public EpgApplication epgApplication;
    public EPGGridFragment epgGridFragment;
    public EpgGridData retainedData;
    public Handler handler;
    public ChannelGroup channelGroup;
    public SwipeRefreshLayout swipeRefreshLayout;
    public Queue<UpdateTask> updateQueue = new ConcurrentLinkedQueue<>();
    public HandlerThread eventThread;
    public Handler dataHandler;
    public ki0 eventPublisher;
    public boolean shouldClose;

    static {
        NONE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are filled in before super.onCreate, so they are already set if the base
        // class uses them during its own onCreate.
        AppComponent appComponent = (AppComponent) getAppComponent();
        userRepo = appComponent.userRepoProvider.get();
        eventsTracker = appComponent.eventsTrackerProvider.get();
        cache = appComponent.cacheProvider.get();
        dataQuery = appComponent.promotionRepositoryProvider.get();
        dataUpdate = appComponent.dataUpdateProvider.get();
        appConfig = appComponent.appConfigProvider.get();
        channelDatabase = appComponent.channelDatabaseProvider.get();
        appComponent.screenConfigProvider.get();
        gridSeekHelper = appComponent.gridSeekHelperProvider.get();
        epgDatabase = appComponent.epgDatabaseProvider.get();
        trackingHelper = appComponent.trackingHelperProvider.get();
        sharedStore = appComponent.sharedStore();
        EpgPreferences prefs = appComponent.epgPreferencesProvider.get();
        dataRepoProvider = appComponent.eventSyncControllerProvider;
        dataRepo = dataRepoProvider.get();
        channelSource = appComponent.channelSourceProvider.get();
        progressListener = appComponent.progressListenerProvider.get();
        timeZoneProvider = appComponent.nzTimeZoneProviderProvider.get();

        super.onCreate(savedInstanceState);

        // The thread must be started before getLooper, because getLooper returns null for a thread
        // that is not alive.
        eventThread = new HandlerThread("EVENTHANDLER");
        eventThread.start();

        dataHandler = new Handler(eventThread.getLooper());
        Looper looper = eventThread.getLooper();
        ki0 mainScheduler = ri0.a;
        Objects.requireNonNull(looper, "looper == null");
        // Scheduler backed by the event thread. onResume uses it to handle eventStore updates off
        // the main thread.
        this.eventPublisher = new si0(new Handler(looper), false);
        epgApplication = (EpgApplication) getApplication();

        swipeRefreshLayout = findViewById(R.id.nzSwipeRefresh);
        setUpSwipeListener();

        // The user-data refresh is only attempted when logged in and online.
        if (userRepo.isLoggedIn() && NetworkMonitor.isConnected(this)) {
            userRepo.logWithUser("UserRepo", "refreshUserDataIfRequired start", userRepo.getUserId());
            String userId = userRepo.getUserId();
            xh0 refreshMaybe;
            if (userId != null) {
                // Refresh only when the last update is older than the threshold
                ls1 lastUpdated = userRepo.getLastUpdated();
                TimeHelper timeHelper = userRepo.timeHelperLazy.a();
                if (lastUpdated.a(timeHelper.toDateTime(timeHelper.clock.p().l(timeHelper.timeUnit, 1)))) {
                    userRepo.logWithUser("UserRepo", "Refreshing user data. last updated=" + userRepo.getLastUpdated(), userId);
                    li0 refresh = userRepo.refreshUserData();
                    // Both branches produce an xh0, so the subscription below is the same either
                    // way.
                    if (refresh instanceof yj0) {
                        refreshMaybe = ((yj0) refresh).a();
                    } else {
                        refreshMaybe = new jm0<>(refresh);
                    }
                } else {
                    userRepo.logWithUser("UserRepo", "No need to refresh user data, last updated=" + userRepo.getLastUpdated(), userId);
                    refreshMaybe = im0.e;
                }
            } else {
                refreshMaybe = im0.e;
            }
            // Results are delivered via ri0.a(). The observer is registered with the activity so
            // it is tracked with the others.
            xh0 observedMaybe = refreshMaybe.c(ri0.a());
            gm0 observer = new gm0<>(new kh1(this), mh1.e, vj0.c);
            observedMaybe.b(observer);
            addMaybeObserver(observer);
        }

        // Without a fragment_container, epgGridFragment stays null. updateReadyState reads it
        // without a null check, so it relies on this branch having run.
        if (findViewById(R.id.fragment_container) != null) {
            final String tag = EPGGridFragment.class.getSimpleName();
            EPGGridFragment currentFragment = (EPGGridFragment) getSupportFragmentManager().c(tag);

            // After recreation, the fragment found by tag is reused so a second grid is not added
            // on top.
            if (currentFragment == null) {
                epgGridFragment = new EPGGridFragment();
                xa fm = (xa) getSupportFragmentManager();
                oa fragmenttransaction = new oa(fm);
                fragmenttransaction.i(R.id.fragment_container, epgGridFragment, tag, 1);
                fragmenttransaction.f();
            } else {
                epgGridFragment = currentFragment;
            }

            // The checker goes on the adapter too, but only if the adapter already exists.
            ReadyStateChecker loadingStateChecker = new ReadyStateChecker(new gh1(this));
            epgGridFragment.loadingStateChecker = loadingStateChecker;
            EpgGridAdapter epgGridAdapter = epgGridFragment.gridAdapter;
            if (epgGridAdapter != null) {
                epgGridAdapter.gridState.readyStateChecker = loadingStateChecker;
            }
            // Callbacks are set on every onCreate so a reused fragment calls this activity
            // instance.
            epgGridFragment.onActivityCreated = new ug1(this);
            epgGridFragment.onDestroyView = new jh1(this);
        }
    }

    @Override
    public boolean isMainScreen() {
        return true;
    }

    /**
     * Also called from onResume, so colours and the refresh listener are applied again each time.
     */
    public final void setUpSwipeListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.sky_blue, R.color.pinkpanther, R.color.greenmile, R.color.sky_orange, R.color.colorpurple);
        swipeRefreshLayout.setOnRefreshListener(new lh1(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created in onStart on the main thread, so posted tasks run on the main thread.
        handler = new Handler();
        // Grid data lives in the cache across activity instances. With no cache entry, it is built
        // and loaded. With no downloaded day periods, a sync is started. Otherwise the grid is
        // refreshed from what is already downloaded.
        retainedData = (EpgGridData) cache.map.get("retainedData");

        if (retainedData == null) {
            retainedData = new EpgGridData(appConfig, channelDatabase, channelSource, trackingHelper, epgDatabase, timeZoneProvider);
            cache.put("retainedData", retainedData);
            reloadContent();
        } else if (dataRepo.getDownloadedDayPeriods().isEmpty()) {
            dataRepo.requestSync(false);
        } else {
            handler.post(new ch1(this));
        }

        // Set only while started. onStop clears it so nothing calls into a stopped grid.
        epgApplication.gridListener = new hh1(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        epgApplication.gridListener = null;
    }

    @Override
    public void onItemSelected(int position) {
        // The eh1 work runs on dv0.c. reloadContent follows only when it completes.
        ph0 completable = new gl0(new eh1(this)).k(dv0.c);
        xi0 onComplete = this::reloadContent;
        ok0 observer = new ok0(onComplete);
        completable.b(observer);
        addCompletableObserver(observer);
    }

    @Override
    public void updateReadyState(boolean dismiss) {
        if (epgGridFragment.loadingStateChecker != null) {
            epgGridFragment.loadingStateChecker.dismiss = dismiss;
            epgGridFragment.loadingStateChecker.check();
        }
    }

    @Override
    public void reloadContent() {
        AppLogger.log(3, "BaseActivity", "reloadContent");
        // Must be called between onCreate and onDestroy, because dataHandler is null outside that
        // span.
        dataHandler.post(new bh1(this));
    }

    /**
     * Queues one load task per downloaded day period, in list order. Only the first is flagged.
     * After onDestroy the tasks are still queued but not posted.
     */
    public void loadAllDownloadedDayPeriods() {
        List<DayPeriod> sortedDayPeriods = dataRepo.getDownloadedDayPeriods();
        if (sortedDayPeriods.isEmpty()) {
            AppLogger.log(3, "BaseActivity", "loadAllDownloadedDayPeriods. no day periods downloaded");
            return;
        }

        // Reading the first and last entries is safe because the empty case has already returned.
        AppLogger.log(3, "BaseActivity", "loadAllDownloadedDayPeriods. dayPeriodsDownloaded=" + sortedDayPeriods.get(0) + " -> " + sortedDayPeriods.get(sortedDayPeriods.size() - 1));
        for (int i = 0; i < sortedDayPeriods.size(); i++) {
            DayPeriod dp = sortedDayPeriods.get(i);
            DayPeriodLoadTask event = new DayPeriodLoadTask(this, dp, i == 0);
            updateQueue.add(event);
            Handler taskHandler = dataHandler;
            if (taskHandler != null) {
                taskHandler.post(event);
            }
        }
    }

    @Override
    public void onEventShared(BasicEvent event) {
        AppLogger.log(2, "EventsTracker", "Event shared from Grid");
        eventsTracker.trackEvent("From Program Details - From Grid", "Added", "Share", event);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.trackScreen("Grid - All Channels");

        // Subscriptions are added on every resume. Call states and sync info are observed via
        // ri0.a(), and event store updates on the event thread.
        ci0<DownloadCallState> callStates = dataRepo.callStateSubject.hide();
        addDisposable(callStates.observeOn(ri0.a()).subscribe(new yg1(this), vg1.e));
        addDisposable(dataRepo.eventStore.updates.observeOn(eventPublisher).subscribe(new zg1(this)));
        ci0<Map<bs1, DaySyncInfo>> daySyncInfos = dataRepo.daySyncInfoSubject.hide();
        addDisposable(daySyncInfos.observeOn(ri0.a()).subscribe(new fh1(this)));
        setUpSwipeListener();
        Log.v("Cache", "Grid is now the main screen");
        // DailySportsActivity writes the same key, so the last resumed screen wins.
        cache.put("main_active_screen", MainActivity.class.getName());

        AppLogger.log(3, "UserRepo", "verifyIfNecessary start");
        xh0 verifyMaybe;
        if (!userRepo.isLoggedIn()) {
            verifyMaybe = im0.e;
        } else {
            vs0 verifyToken = new vs0<>(new pp1<>(userRepo));
            if ((Object) verifyToken instanceof yj0) {
                verifyMaybe = ((yj0) (Object) verifyToken).a();
            } else {
                verifyMaybe = new jm0<>(verifyToken);
            }
        }
        xh0 observedMaybe = verifyMaybe.c(ri0.a());
        gm0 observer = new gm0<>(new ah1(this), dh1.e, vj0.c);
        observedMaybe.b(observer);
        addMaybeObserver(observer);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (swipeRefreshLayout != null) {
            // Stops the spinner so it is not left running while the screen is paused.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages already due finish. Nulling dataHandler afterwards makes
        // loadAllDownloadedDayPeriods skip posting.
        eventThread.quitSafely();
        eventThread = null;
        dataHandler = null;
        // Set only by back with the drawer closed. System.exit ends the whole process, not just
        // this activity.
        if (shouldClose) {
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back does not mark the process for exit.
        if (!isDrawerOpen()) {
            this.shouldClose = true;
        }
        super.onBackPressed();
    }
}
