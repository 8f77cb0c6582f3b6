/*
 * Shows the programme grid, a RecyclerView laid out by EPGGridLayoutManager and filled by
 * EpgGridAdapter, with a date slider RecyclerView above it. Grid scrolling moves the date
 * selection, and picking a date scrolls the grid. `onAttach` pulls dependencies from the app
 * component, `onCreate` builds the adapter and subscribes to channel, reminder and recording
 * changes, and `onCreateView` builds the slider and then calls `initView` to wire the grid, so
 * this order must hold. `setData` pushes an EpgGridData snapshot, under its read lock, into the
 * layout manager, adapter and date slider, and switches the empty screen. Resume and pause manage
 * the tutorial, the promotion subscriptions and the promotion auto-scroller.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TimingLogger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import nz.co.qualatix.R;
import nz.co.qualatix.epggrid.EPGGridLayoutManager;
import nz.co.qualatix.epggrid.dateslider.DateSliderLayoutManager;
import nz.co.qualatix.main.MainActivity;

public class EPGGridFragment
    extends BaseContentFragment
{
    public EpgDatabase database;
    public AppCache cache;
    public PromotionRepository promotionRepository;
    public EventsTracker analytics;
    public EventSyncController eventSyncController;
    public DateSliderViewManager dateSliderViewManager;
    public RecyclerView dateSliderView;
    public DateAdapter dateSliderAdapter;
    /**
     * Optional hooks run from `onActivityCreated` and `onViewDestroyed` when set.
     */
    public Runnable onActivityCreated;
    public Runnable onDestroyView;
    public ReminderRepository reminderRepository;
    public RemoteRecordDao remoteRecordDao;
    public ChannelGroupSource channelGroupSource;
    public EpgGridAdapter gridAdapter;
    public NzTimeZoneProvider timeZoneProvider;
    public ProgressListener progressListener;
    /**
     * Both callbacks wrap this fragment at construction; `initView` hands them to the layout
     * manager and the adapter.
     */
    public EPGGridLayoutManager.SliderHost sliderHostListener = new GridSliderHost(this);
    public PromoSliderUIManager.VisibilityCallback visibilityCallback = new SliderVisibilityListener(this);
    public TutorialHelper tutorialHelper;
    public SharedPreferences preferences;

    public FrameLayout gridContainer;
    public RecyclerView recyclerView;
    public EPGGridLayoutManager gridLayoutManager;
    /**
     * The last snapshot given to `setData`; it stays referenced after the read lock is released.
     */
    public EpgGridData currentData;
    /**
     * Null-checked before each use in the scroll listener, and installed as the promotion slider's
     * auto-scroller on resume.
     */
    public ReadyStateChecker readyStateChecker;
    public FrameLayout rowHighlighter;
    public ObjectAnimator highlightAnimator;
    public DataHolder dataHolder;
    public View sliderTopView;
    public View sliderBottomView;
    /**
     * Saved into and restored from the instance state so the empty screen survives recreation.
     */
    public boolean showingEmptyScreen;

    public int getLayoutResId() {
        return R.layout.fragment_epggrid;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The date slider goes into its container above the grid, one date cell high (its layout
        // manager measures nothing itself).
        dateSliderView = new RecyclerView(inflater.getContext());
        ((ViewGroup) view.findViewById(R.id.dateSliderContainer)).addView(dateSliderView,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.date_cell_size)));
        // The slider view manager built below receives `progressListener`, which `onAttach` must
        // already have set.
        dateSliderAdapter = new DateAdapter(dateSliderView);
        DateSliderLayoutManager dateSliderLayoutManager = new DateSliderLayoutManager(dateSliderView);
        dateSliderView.setLayoutManager(dateSliderLayoutManager);
        dateSliderView.setAdapter(dateSliderAdapter);
        dateSliderViewManager = new DateSliderViewManager(dateSliderAdapter, dateSliderLayoutManager, progressListener);
        // "Show more" on the date slider loads the next days.
        dateSliderViewManager.setLoadMoreListener((date, index) -> {
            // The second argument is the number of downloaded day periods divided by 7 with
            // integer division, so 13 periods give 1.
            analytics.trackLoadMore("From Grid", eventSyncController.getDownloadedDayPeriods().size() / 7);
            eventSyncController.loadMoreData(date);
            return kotlin.Unit.INSTANCE;
        });
        // Must run after `dateSliderViewManager` exists, because `initView` installs its
        // date-selected listener.
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (onActivityCreated != null) {
            onActivityCreated.run();
        }
    }

    @Override
    public void onViewDestroyed() {
        if (onDestroyView != null) {
            onDestroyView.run();
        }
    }

    public void clearSelection() {
        // Moves to index 1 and then to 0, so the selection always passes through a different index
        // before ending on the first date.
        dateSliderViewManager.moveSelection(1);
        dateSliderViewManager.moveSelection(0);
        // Both offsets return to the origin, and `requestLayout` makes the grid lay out again at
        // that position.
        gridLayoutManager.horzScrollOffset = 0;
        gridLayoutManager.vertScrollOffset = 0;
        gridLayoutManager.requestLayout();
    }


    @Override
    public void onAttach(Context context) {
        // All dependencies are fetched before `super.onAttach`, and `onCreate` relies on `cache`,
        // `promotionRepository`, `dataHolder`, `analytics` and `database` being set.
        AppComponent appComponent = (AppComponent) Components.componentFor(context);
        cache = appComponent.appCacheProvider.get();
        promotionRepository = appComponent.promotionRepositoryProvider.get();
        dataHolder = appComponent.dataHolderProvider.get();
        progressListener = appComponent.progressListenerProvider.get();
        eventSyncController = appComponent.eventSyncControllerProvider.get();
        analytics = appComponent.eventsTrackerProvider.get();
        reminderRepository = appComponent.reminderRepositoryProvider.get();
        remoteRecordDao = appComponent.remoteRecordDaoProvider.get();
        channelGroupSource = appComponent.channelGroupSourceProvider.get();
        timeZoneProvider = appComponent.nzTimeZoneProviderProvider.get();
        database = appComponent.epgDatabaseProvider.get();
        preferences = appComponent.sharedPreferencesProvider.get();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the lifecycle value current at creation time; later values are not passed to the
        // adapter.
        gridAdapter = new EpgGridAdapter(cache, promotionRepository, lifecycleObservable.getValue(),
            dataHolder, analytics, database);
        gridAdapter.longPressCallback = new FavouriteChangeListener(this);

        // Each change stream is delivered on the main thread and registered with the destroy
        // disposables.
        addToDestroyDisposables(
            channelGroupSource.getChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelGroupListener(this)));

        addToDestroyDisposables(
            reminderRepository.getUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GridReminderListener(this)));

        addToDestroyDisposables(
            remoteRecordDao.getChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoteRecordListener(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on `initView` having created `gridLayoutManager`. Event rows and channel infos
        // are cleared and then dropped, while `timeInfos` is only cleared.
        gridLayoutManager.eventRows.clear();
        gridLayoutManager.eventRows = null;
        gridLayoutManager.channelInfos.clear();
        gridLayoutManager.channelInfos = null;
        gridLayoutManager.timeInfos.clear();
        PromoSliderUIManager sliderManager = gridAdapter.promotionSliderManager;
        Disposable autoScrollDisposable = sliderManager.subscription;
        // The slider's auto-scroll subscription is disposed only if present, and is nulled so it
        // is not disposed a second time.
        if (autoScrollDisposable != null) {
            autoScrollDisposable.dispose();
            sliderManager.subscription = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is created in `onResume`, so this assumes a matching resume; it is dropped so
        // the next resume builds a fresh one.
        tutorialHelper.dismiss(getActivity(), 0);
        tutorialHelper = null;
        // The auto-scroller is removed while paused and restored at the end of `onResume`.
        gridAdapter.promotionSliderManager.autoScroller = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tutorialHelper = new TutorialHelper(EpgPreferences.getInstance(getContext()), preferences);
        // Anchors the tutorial 30 dp from the left edge, at two-thirds of the screen height; a
        // 1920 px display gives y = 1280.
        tutorialHelper.show(getActivity(),
            new TutorialPoint(
                LayoutInflateHelper.dpToPx(getActivity(), 30),
                (int) (dm.heightPixels / 1.5)),
            R.string.tutorial_favouriting_title,
            R.string.tutorial_favouriting_text,
            0,
            1.0f
        );

        // Load errors are turned into completion by `onErrorComplete`, so a failed load ends
        // quietly; the subscription ends at pause.
        addToPauseDisposables(promotionRepository.loadPromotions().onErrorComplete().subscribe());

        // `hide()` hides the identity of the promotions source from this subscriber. Updates reach
        // the consumer on the main thread.
        addToPauseDisposables(
            promotionRepository.promotions
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GridPromotionsConsumer(this)));

        gridAdapter.promotionSliderManager.autoScroller = readyStateChecker;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys "showingEmptyScreen", "recycler.layout" and "dateSlider.layout" must match
        // those read in `initView` and `onViewStateRestored`.
        outState.putBoolean("showingEmptyScreen", showingEmptyScreen);
        Parcelable layoutState = LayoutInflateHelper.getLayoutManager(recyclerView).onSaveInstanceState();
        outState.putParcelable("recycler.layout", layoutState);

        RecyclerView.LayoutManager dateViewLayoutManager = LayoutInflateHelper.getLayoutManager(dateSliderView);
        Parcelable dateViewState = dateViewLayoutManager.onSaveInstanceState();
        outState.putParcelable("dateSlider.layout", dateViewState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Both layout managers were attached in `onCreateView`, which runs before this callback,
        // so their state can be restored directly.
        if (savedInstanceState != null) {
            Parcelable gridSavedState = savedInstanceState.getParcelable("recycler.layout");
            LayoutInflateHelper.getLayoutManager(recyclerView).onRestoreInstanceState(gridSavedState);
            RecyclerView.LayoutManager dateViewLayoutManager = LayoutInflateHelper.getLayoutManager(dateSliderView);
            Parcelable dateSliderState = savedInstanceState.getParcelable("dateSlider.layout");
            dateViewLayoutManager.onRestoreInstanceState(dateSliderState);
        }
    }

    public void initView(View view, @Nullable Bundle savedInstanceState) {
        gridContainer = view.findViewById(R.id.grid_container);
        rowHighlighter = view.findViewById(R.id.rowHighlighter);
        // Fades the row highlighter in and out (alpha 0 to 1 to 0) over 500 ms.
        highlightAnimator = ObjectAnimator.ofFloat(rowHighlighter, "alpha", 0.0f, 1.0f, 0.0f);
        highlightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        highlightAnimator.setDuration(500L);
        recyclerView = view.findViewById(R.id.recyclerView);
        gridLayoutManager = new EPGGridLayoutManager(recyclerView);
        gridLayoutManager.sliderHost = sliderHostListener;

        // A null item animator turns off RecyclerView change animations for the grid.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        sliderTopView = view.findViewById(R.id.dateSliderContainer);
        sliderBottomView = view.findViewById(R.id.dateBarBorder);
        gridAdapter.promSliderListener = visibilityCallback;
        ChannelSelectListener channelSelectListener = new ChannelSelectListener(this);
        // The adapter takes a Kotlin function type, so the Java listener is wrapped and Unit is
        // returned.
        gridAdapter.channelSelectCallback = item -> {
            channelSelectListener.accept(item);
            return kotlin.Unit.INSTANCE;
        };
        recyclerView.setAdapter(gridAdapter);
        dateSliderViewManager.setDateSelectedListener(new EpgScrollFunction(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Passes the grid's vertical scroll offset to the ready-state checker as its
                // pending count and notifies it; this is skipped while no checker is set.
                int vertScrollOffset = gridLayoutManager.vertScrollOffset;
                if (readyStateChecker != null) {
                    readyStateChecker.setPendingCount(vertScrollOffset);
                    readyStateChecker.notifyCallback();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Select the date column that is currently scrolled into view
                int dayWidth = Math.round(gridLayoutManager.maxScrollWidth);
                // Each term uses integer division. With dayWidth 2000, horzScrollOffset 4500,
                // dayStartOffset 300 and rowHeight 100: 4800/2000 = 2 and 100/2000 = 0, so day
                // index 2 is selected. `maxScrollWidth` must round to at least 1, or the division
                // throws.
                dateSliderViewManager.moveSelection(
                    (gridLayoutManager.horzScrollOffset + gridLayoutManager.dayStartOffset) / dayWidth
                        - gridLayoutManager.rowHeight / dayWidth);
                int vertScrollOffset = gridLayoutManager.vertScrollOffset;
                if (readyStateChecker != null) {
                    readyStateChecker.setPendingCount(vertScrollOffset);
                    readyStateChecker.notifyCallback();
                }
            }

        });

        // The empty-screen flag is read back before any data arrives, so a recreated view starts
        // in the same state.
        if (savedInstanceState != null) {
            showingEmptyScreen = savedInstanceState.getBoolean("showingEmptyScreen");
            setEmptyState(view, showingEmptyScreen);
        }

        // Each minute tick goes to MinuteChangeListener for this fragment.
        Observable<kotlin.Unit> minuteChangeObservable = timeZoneProvider.minuteChangeObservable();
        Disposable minuteChanges = minuteChangeObservable.subscribe(new MinuteChangeListener(this));
        // Minute ticks end with the view.
        getOnDestroyViewDisposables().add(minuteChanges);
    }

    public void setData(EpgGridData data, boolean blocking, boolean canLoadMore) {
        // Each split records the time taken by one stage; the log is dumped on both the
        // early-return path and the finally path.
        TimingLogger timings = new TimingLogger("EPGGridFragment", "setData");
        Logger.log(Log.DEBUG, "EPGGridFragment", "setData() shouldBlock=" + blocking + ", canLoadMore=" + canLoadMore);

        // A blocking call waits for the read lock. Otherwise, if a writer holds the lock,
        // `tryLock` fails and this whole update is skipped.
        if (blocking)
            data.lock.readLock().lock();
        else if (!data.lock.readLock().tryLock()) {
            timings.dumpToLog();
            return;
        }


        try {
            currentData = data;
            timings.addSplit("init");
            gridLayoutManager.updateLayoutInfo(data);
            timings.addSplit("gridLayoutManager.setupLayoutInfo");
            gridAdapter.updateData(data);
            timings.addSplit("gridAdapter.setData");
            // The date range runs from the first to the last time slot's date. With no slots, the
            // previous range is kept.
            if (!data.timeSlots.isEmpty()) {
                dateSliderViewManager.updateDateRange(
                    data.timeSlots.get(0).date.toLocalDate(),
                    data.timeSlots.get(data.timeSlots.size() - 1).date.toLocalDate(),
                    canLoadMore
                );
            }
            timings.addSplit("dateSliderViewManager.updateDates");
            View view = getView();
            // Without a view, the empty-state switch is skipped, but the adapters below are still
            // notified.
            if (view != null) {
                if (data.events.isEmpty()) {
                    // An empty grid is hidden at once. A non-empty grid fades its alpha to 1 over
                    // 300 ms from whatever value it had.
                    gridContainer.setAlpha(0f);
                    showingEmptyScreen = true;
                    setEmptyState(view, true);
                } else {
                    ObjectAnimator.ofFloat(gridContainer, "alpha", 1f)
                        .setDuration(300)
                        .start();

                    showingEmptyScreen = false;
                    setEmptyState(view, false);
                }
            }
            // The grid and the slider are fully rebound, since the layout info was replaced
            // wholesale above.
            gridAdapter.notifyDataSetChanged();
            dateSliderAdapter.notifyDataSetChanged();
            timings.addSplit("notifyDataSetChanged");
            // Apply the alignment options once the grid has been laid out again
            View gridView = recyclerView;
            DataHolder.Settings alignOptions = dataHolder.settings;
            // A new global-layout listener is added on each `setData` call while the alignment
            // setting is enabled.
            if (alignOptions.enabled) {
                gridView.getViewTreeObserver().addOnGlobalLayoutListener(new AlignLayoutListener(gridView, alignOptions));
            }
        }
        finally {
            // Runs only when the lock was taken, because a failed `tryLock` returns before the try
            // block.
            data.lock.readLock().unlock();
            timings.dumpToLog();
        }
    }

    public final void setEmptyState(View view, boolean shouldShow) {
        // Shows either the empty message or the grid, date bar border and date slider, never both.
        // Any exception, such as a missing view id, is logged instead of thrown.
        try {
            if (shouldShow) {
                view.findViewById(R.id.empty_screen_message_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.grid_container).setVisibility(View.GONE);
                view.findViewById(R.id.dateBarBorder).setVisibility(View.GONE);
                view.findViewById(R.id.dateSliderContainer).setVisibility(View.GONE);

            } else {
                view.findViewById(R.id.empty_screen_message_container).setVisibility(View.GONE);
                view.findViewById(R.id.grid_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dateBarBorder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dateSliderContainer).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.logError("EPGGridFragment", e);
        }
    }
}
