/*
 * Shows a zoomable programme guide for one channel in a RecyclerView, with a date slider above it
 * and a channel slider beside it. onCreate fetches dependencies from the app component and
 * subscribes to channel-group changes; onCreateView builds the date bar, then onViewReady wires
 * the grid, its touch and scroll listeners and the channel slider. bindGuide pushes new guide data
 * into the grid's layout manager and adapter, widens the date bar to the guide's days and reloads
 * the slider's channels. PinchZoomListener and the scroll listener share the layout manager's
 * scale and scroll fields, and scrolling keeps the date bar on the day in view.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import nz.co.qualatix.channelguide.ChannelGuideLayoutManager;
import nz.co.qualatix.channelguide.channelslider.ChannelSliderLayoutManager;
import nz.co.qualatix.epggrid.dateslider.DateSliderLayoutManager;

public class ChannelGuideFragment extends BaseContentFragment {

    public Function1<Channel, Unit> channelCallback;
    public RemoteConfig remoteConfig;
    public ChannelGroupSource channelGroupSource;
    public EpgDatabase epgDatabase;
    public SharedPreferences preferences;
    public ScaleGestureDetector scaleDetector;
    /**
     * Called through onDateSelected with the date picked in the date bar; it is invoked without a
     * null check, so it must be set before any date is selected.
     */
    public Function1<LocalDate, Unit> selectionCallback;
    public TextView titleLabel;
    public RecyclerView recyclerView;
    /**
     * Shared with PinchZoomListener, which writes its scale and scroll fields directly, and with
     * the scroll listener, which reads its current day index.
     */
    public ChannelGuideLayoutManager layoutManager;
    public ChannelGuideAdapter adapter;
    public TutorialHelper tutorial;
    public ChannelAdapter channelSliderAdapter;
    public ProgressListener progressListener;
    /** The date bar */
    public DateSliderViewManager dateBar;
    public DateAdapter headerAdapter;

    /**
     * Zooms the grid around the pinch focus, keeping the scale between 0.5 and 10.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            float y = detector.getFocusY();
            ChannelGuideLayoutManager manager = ChannelGuideFragment.this.layoutManager;
            // The new scale is the start scale times the factor, clamped to 0.5..10; e.g.
            // initialScale 2 and factor 6 give 12, which is clamped to 10.
            float newScale = manager.scale = Math.max(Math.min(manager.initialScale * scale, 10.0F), 0.5F);
            // Because focusShift is lastY - y, the sum below reduces to lastX + lastY, the content
            // position that was under the focus when the gesture began; e.g. lastX 200, lastY 300,
            // ratio 2 and y 300 give (500 × 2) - 300 = 700.
            float focusShift = manager.lastY - y;
            float ratio = newScale / manager.initialScale;
            // Keep the content under the pinch focus in place while zooming
            manager.scrollOffset = (int) ((manager.lastX + y + focusShift) * ratio - y);
            // Bounds are recomputed for the new scale before the offset is clamped, so the clamp
            // works against the zoomed content size.
            manager.updateContentBounds();
            manager.clampScrollOffset();
            manager.recyclerView.requestLayout();
            // Returning false tells ScaleGestureDetector the event was not handled, so it keeps
            // measuring from the gesture start and getScaleFactor stays relative to initialScale
            // rather than to the previous event.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            float y = detector.getFocusY();
            ChannelGuideLayoutManager manager = ChannelGuideFragment.this.layoutManager;
            // lastX keeps the scroll offset and lastY the focus at the gesture start.
            manager.lastX = manager.scrollOffset;
            manager.lastY = y;
            manager.initialScale = manager.scale;
            // Returning true lets the detector begin the gesture and send onScale events.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    public int getLayoutId() {
        return nz.co.qualatix.R.layout.fragment_channel_guide;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        RecyclerView dateSliderView = view.findViewById(nz.co.qualatix.R.id.guideDateSlider);
        headerAdapter = new DateAdapter(dateSliderView);
        DateSliderLayoutManager dateSliderLayoutManager = new DateSliderLayoutManager(dateSliderView);
        dateSliderView.setLayoutManager(dateSliderLayoutManager);
        dateSliderView.setAdapter(headerAdapter);
        // The date bar is built here, before onViewReady, because onViewReady sets its listener;
        // progressListener must already have been set by onCreate.
        dateBar = new DateSliderViewManager(headerAdapter, dateSliderLayoutManager, progressListener);
        onViewReady(view, savedInstanceState);
        return view;
    }

    public void onViewReady(View view, Bundle savedInstanceState) {

        titleLabel = view.findViewById(nz.co.qualatix.R.id.titleLabel);
        recyclerView = view.findViewById(nz.co.qualatix.R.id.recyclerView);
        layoutManager = new ChannelGuideLayoutManager(recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChannelGuideAdapter(getContext());
        // This has to come before setAdapter, since RecyclerView refuses to change stable-id mode
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        // Raises the recycled-view cap for view types 0 and 1 from RecyclerView's default of 5 to
        // 100, so up to 100 views of each type can wait for reuse.
        pool.setMaxRecycledViews(0, 100);
        pool.setMaxRecycledViews(1, 100);

        recyclerView.setHasFixedSize(true);
        // With no item animator, data changes redraw at once without change animations.
        recyclerView.setItemAnimator(null);

        dateBar.setDateSelectedListener(new DateSelectListener(this));

        recyclerView.setOnTouchListener(new GuideTouchListener(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll moves the date bar's selection to the day the layout manager reports
                // as current.
                dateBar.moveSelection(layoutManager.currentDayIndex());
            }
        });

        RecyclerView channelSliderView = view.findViewById(nz.co.qualatix.R.id.channelSlider);
        ChannelSliderLayoutManager channelSliderLayoutManager = new ChannelSliderLayoutManager(channelSliderView);
        channelSliderView.setLayoutManager(channelSliderLayoutManager);
        channelSliderAdapter = new ChannelAdapter(channelSliderView, this.epgDatabase, this.remoteConfig);
        channelSliderAdapter.selectListener = new SliderChannelSelectListener(this);
        channelSliderView.setAdapter(channelSliderAdapter);
        channelSliderAdapter.longPressListener = new ChannelSliderCallback(this);

        Activity activity = getActivity();
        if (activity != null) {
            // Turns off the activity's swipe-to-refresh layout when there is one; nothing shown
            // here turns it back on.
            SwipeRefreshLayout swiper = activity.findViewById(nz.co.qualatix.R.id.swipe_refresh_layout);
            if (swiper != null)
                swiper.setEnabled(false);
        }
    }

    /**
     * Moves the date bar's selection to index 1 and then to index 0, and scrolls the grid back to
     * offset zero.
     */
    public void resetPosition() {
        dateBar.moveSelection(1);
        dateBar.moveSelection(0);
        layoutManager.setScrollOffset(0);
    }

    public void onDateSelected(LocalDate date) {
        // Passes the chosen date straight to selectionCallback.
        selectionCallback.invoke(date);
    }

    /**
     * The slider takes the new favourite ids and redraws its channels that were or are now
     * favourites; an id that the slider doesn't show is skipped.
     */
    public void highlightChannels(Collection<String> channelIds) {
        ChannelAdapter sliderAdapter = this.channelSliderAdapter;
        // The union covers channels that lose favourite status as well as those that gain it; e.g.
        // old {A,B} and new {B,C} redraw A, B and C.
        Set<String> changed = new HashSet<>(sliderAdapter.favouriteIds);
        changed.addAll(channelIds);
        // The slider keeps its own copy, so later changes to the caller's collection do not reach
        // it.
        sliderAdapter.favouriteIds = new HashSet<>(channelIds);
        for (String id : changed) {
            int position = sliderAdapter.indexOfChannel(id);
            if (position >= 0) {
                sliderAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Dependencies are taken from the app component before super.onCreate; progressListener,
        // epgDatabase and remoteConfig are read later in onCreateView and onViewReady.
        AppComponent component = (AppComponent) Components.componentFor(requireContext());
        this.progressListener = component.progressListenerProvider.get();
        this.remoteConfig = component.remoteConfigProvider.get();
        this.channelGroupSource = component.channelGroupSourceProvider.get();
        this.epgDatabase = component.epgDatabaseProvider.get();
        this.preferences = component.sharedPreferencesProvider.get();

        super.onCreate(bundle);

        this.scaleDetector = new ScaleGestureDetector(this.getActivity(), new PinchZoomListener());
        // Channel-group changes are observed on the main thread so that UpdatesObserver can touch
        // views; the subscription is handed to addToDestroyDisposables.
        this.addToDestroyDisposables(this.channelGroupSource.getChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdatesObserver(this)));
    }

    @Override
    public void onDestroyView() {
        // The layout manager's handler thread is quit before the base class tears down the view; a
        // null thread is skipped.
        HandlerThread handlerThread = layoutManager.handlerThread;
        if (handlerThread != null) {
            handlerThread.quit();
        }
        super.onDestroyView();
    }


    public void bindGuide(GuideData guideData, ChannelGroup channelGroup, Boolean animate) {
        // A null guideData leaves the screen unchanged.
        if (guideData != null) {
            Channel current = guideData.channel;
            if (current != null) {
                this.titleLabel.setText(current.name);
            }
            this.layoutManager.setGuideData(guideData);
            this.adapter.setGuideData(guideData);
            this.adapter.notifyDataSetChanged();
            // Guide times are in seconds; multiplying by 1000L gives long milliseconds, and Joda's
            // DateTime turns them into dates in the default time zone.
            LocalDate startDate = new DateTime(guideData.startSeconds * 1000L).toLocalDate();
            LocalDate endDate = new DateTime(guideData.endSeconds * 1000L).toLocalDate();
            // The range ends on the day after the last guide date; e.g. a guide ending on the 3rd
            // gives an end of the 4th.
            LocalDate dayAfterEnd = endDate.plusDays(1);
            // This first update runs without animation; the same range is sent again at the end
            // with the caller's animate flag, once the slider has been rebuilt.
            this.dateBar.updateDateRange(startDate, dayAfterEnd, Boolean.FALSE);

            headerAdapter.notifyDataSetChanged();

            ChannelAdapter sliderAdapter = this.channelSliderAdapter;
            Channel selected = guideData.channel;
            List<Channel> channels;
            // With no channel group every channel in the database is listed; otherwise only
            // channels whose id is in the group are queried.
            if (channelGroup == null) {
                channels = sliderAdapter.epgDatabase.getAllChannels();
            } else {
                EpgDatabase database = sliderAdapter.epgDatabase;
                MainThreadGuard.logBadMainThreadUse("getChannelsInChannelGroupFromDatabase");
                SQLiteDatabase readableDatabase = database.databaseHelper.getReadableDatabase();
                Cursor cursor = null;
                try {
                    cursor = readableDatabase.query("Channels", null,
                            "channelid IN " + channelGroup.toQuotedString(), null, null, null, null);
                    // An empty result, or any exception during the query, yields an empty list,
                    // and the cursor is closed in every case.
                    if (cursor.moveToFirst()) {
                        List<Channel> found = new ArrayList<>(cursor.getCount());
                        // Column positions are looked up once and reused for every row.
                        int idIndex = cursor.getColumnIndex("channelid");
                        int nameIndex = cursor.getColumnIndex("channelname");
                        int logoIndex = cursor.getColumnIndex("channellogourl");
                        int groupIdsIndex = cursor.getColumnIndex("channelgroupids");
                        int skyGoIndex = cursor.getColumnIndex("skygochannel");
                        int recordableIndex = cursor.getColumnIndex("recordable");
                        int hdKeyIndex = cursor.getColumnIndex("hdservicekey");
                        int sdKeyIndex = cursor.getColumnIndex("sdservicekey");
                        do {
                            String id = cursor.getString(idIndex);
                            found.add(database.buildChannel(cursor, id, nameIndex, logoIndex, groupIdsIndex,
                                    skyGoIndex, recordableIndex, hdKeyIndex, sdKeyIndex));
                        } while (cursor.moveToNext());
                        channels = found;
                    } else {
                        channels = Collections.emptyList();
                    }
                } catch (Exception e) {
                    Logger.logException("EpgDatabaseManager", e);
                    channels = Collections.emptyList();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            List<ItemWrapper> items = new ArrayList<>();
            // Channels are reordered by the remote channel order before being wrapped for the
            // slider.
            for (Channel channel : ChannelColorPalette.INSTANCE.applyChannelOrder(sliderAdapter.remoteConfig.getChannelOrder(), channels)) {
                items.add(new ItemWrapper(channel));
            }
            sliderAdapter.channels = items;
            if (selected != null) {
                // The selected channel's slider index is stored and its wrapper is flagged as
                // selected.
                int index = sliderAdapter.selectedPosition = sliderAdapter.indexOfChannel(selected.id);
                sliderAdapter.channels.get(index).selected = true;
                ChannelSliderLayoutManager sliderManager =
                        (ChannelSliderLayoutManager) sliderAdapter.recyclerView.getLayoutManager();
                int position = sliderAdapter.selectedPosition;
                // Scroll the slider to the selected channel only on the first bind
                if (sliderManager.initialScrollPending) {
                    sliderManager.targetPosition = position;
                    int offset = sliderManager.getItemOffset(position);
                    // The offset is half of view width plus item width, added to the item's own
                    // offset; e.g. width 1080, itemWidth 200 and offset 600 give 640 + 600 = 1240.
                    sliderManager.scrollOffset =
                            (sliderManager.getViewWidth() + ChannelSliderLayoutManager.itemWidth) / 2 + offset;
                    sliderManager.recyclerView.requestLayout();
                    // Cleared so that later binds keep the slider where the user left it.
                    sliderManager.initialScrollPending = false;
                }
            }
            this.channelSliderAdapter.notifyDataSetChanged();
            this.dateBar.updateDateRange(startDate, dayAfterEnd, animate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new TutorialHelper is made on every resume and anchored at the grid's top-left
        // position.
        this.tutorial = new TutorialHelper(EpgPreferences.getInstance(getContext()), this.preferences);
        this.tutorial.show(this.getActivity(), new TutorialPoint((int) recyclerView.getX(), (int) recyclerView.getY()), nz.co.qualatix.R.string.tutorial_guidezoom_title, nz.co.qualatix.R.string.tutorial_guidezoom_text, 1L, 1.3F);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the tutorial created in onResume and drops the reference; a fresh one is made
        // at the next resume.
        this.tutorial.dismiss(this.getActivity(), 1L);
        this.tutorial = null;
    }

}
