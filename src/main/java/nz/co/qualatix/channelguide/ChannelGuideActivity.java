/*
 * Shows the program guide for one channel. onCreate gathers dependencies, starts a background
 * handler thread, and makes sure a guide fragment and a view-less GuideData fragment exist.
 * onResume merges newly downloaded day periods into that data, rebuilding its half-hour slots,
 * binds the guide, and scrolls once to any requested time. It also subscribes to sync, reminder
 * and recording updates. The favourite menu item toggles the channel's id in the favourites
 * source.
 */
package nz.co.qualatix.channelguide;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.joda.time.DateTime;

import nz.co.qualatix.R;
import nz.co.qualatix.common.DrawerActivity;
import nz.co.qualatix.epggrid.dateslider.DateSliderLayoutManager;
import nz.co.qualatix.event.sync.DayPeriod;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.CallStateConsumer;
import unnamed.Channel;
import unnamed.ChannelGroup;
import unnamed.ChannelGroupConsumer;
import unnamed.ChannelGroupSource;
import unnamed.ChannelGuideFragment;
import unnamed.ChannelSelectionCallback;
import unnamed.DaySyncConsumer;
import unnamed.DownloadProgressConsumer;
import unnamed.EpgPreferences;
import unnamed.EpgTimeSlot;
import unnamed.ErrorConsumer;
import unnamed.EventSyncController;
import unnamed.GuideData;
import unnamed.GuideRecordingsConsumer;
import unnamed.GuideRemindersConsumer;
import unnamed.SelectionCallback;

public class ChannelGuideActivity extends DrawerActivity {

    /**
     * Default minute offset when the intent has no TimeAtScroll extra.
     */
    public static final int NO_OFFSET = 0;

    public ChannelGuideFragment channelGuideFragment;

    public Channel channel;

    public ChannelGroup channelGroup;

    public ChannelGroupSource favouritesManager;

    public EventSyncController eventSyncManager;

    public EpgPreferences epgPreferences;

    public MenuItem favouriteMenuItem;

    /**
     * Starts as an immutable empty list, so every channel reads as not favourite until the field
     * is replaced.
     */
    public List<String> favouriteChannelIds = Collections.emptyList();

    /**
     * Minutes from the guide data start to scroll to. onResume uses it once and sets it back to
     * null, so later resumes do not scroll again.
     */
    public Integer scrollTarget;

    /**
     * The TimeAbsolute extra (seconds), turned into scrollTarget once the guide data has its start.
     */
    public Long scrollTime;

    /**
     * Its looper backs observeScheduler; the thread is started in onCreate and quit in onDestroy.
     */
    public HandlerThread handlerThread;

    public GuideData dataFragment;

    public Scheduler observeScheduler;

    @Override
    public void onEventShared(BasicEvent event) {
        Log.v("EventsTracker", "Event shared from Channel activity");
        eventsTracker.trackEntityFromSource("From Program Details - From Channel Details", "Added", "Share", event);
    }

    @Override
    public void reloadContent() {
        // Clears the guide data, then refills day periods and rebinds the guide, the same last
        // steps onResume takes.
        dataFragment.clear();
        updateDayPeriods();
        channelGuideFragment.bindGuide(dataFragment, channelGroup, eventSyncManager.canLoadMore());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        AppComponent component = (AppComponent) this.getAppComponent();
        // Injection and these three fields come before super.onCreate, so they are set when the
        // superclass setup runs.
        component.injectDrawerActivity(this);
        epgPreferences = component.epgPreferencesProvider.get();
        eventSyncManager = component.eventSyncControllerProvider.get();
        favouritesManager = component.channelGroupSourceProvider.get();
        super.onCreate(savedInstanceState);
        handlerThread = new HandlerThread("EVENTHANDLER");
        // The thread must be started before getLooper, which waits until the looper is ready.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        observeScheduler = AndroidSchedulers.from(looper);
        // Favourites changes are handled on the main thread. This subscription is registered with
        // disposeOnDestroy rather than disposeOnResume like the ones made in onResume.
        disposeOnDestroy(favouritesManager.getChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChannelGroupConsumer(this)));

        FragmentManager fragMgr = getSupportFragmentManager();
        channelGuideFragment = (ChannelGuideFragment) fragMgr.findFragmentByTag(ChannelGuideFragment.class.getSimpleName());
        if (channelGuideFragment == null) {
            channelGuideFragment = new ChannelGuideFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, channelGuideFragment, ChannelGuideFragment.class.getSimpleName())
                    .commit();
            // Runs the add now rather than on a later main-loop pass, so the fragment is attached
            // before it is used below.
            getSupportFragmentManager().executePendingTransactions();
        }
        // Callbacks are set on every create, including when a restored fragment was found, so they
        // point at this activity instance.
        channelGuideFragment.channelCallback = new ChannelSelectionCallback(this);
        channelGuideFragment.selectionCallback = new SelectionCallback(this);
        dataFragment = (GuideData) fragMgr.findFragmentByTag("data");
        if (dataFragment == null) {
            dataFragment = new GuideData();
            // Added with no container, so it has no view and only holds guide state. It is found by
            // the "data" tag after recreation.
            fragMgr.beginTransaction().add(dataFragment, "data").commit();
        }
        Intent intent = this.getIntent();
        // TimeAbsolute takes precedence over TimeAtScroll and is turned into minutes from the data
        // start on resume, when the data has its start.
        if (intent.hasExtra("TimeAbsolute")) {
            scrollTime = intent.getLongExtra("TimeAbsolute", 0L);
        } else {
            scrollTarget = intent.getIntExtra("TimeAtScroll", NO_OFFSET);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // favouriteMenuItem must be set before updateFavouriteIcon, which does nothing while it is
        // null.
        favouriteMenuItem = menu.findItem(R.id.menu_favourite);
        favouriteMenuItem.setVisible(true);
        updateFavouriteIcon();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages already due finish before the looper stops; the field is then
        // cleared.
        handlerThread.quitSafely();
        handlerThread = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_favourite) {
            // Needs channel to be non-null. Only the favourites source is changed here, not
            // favouriteChannelIds.
            if (favouriteChannelIds.contains(channel.id)) {
                favouritesManager.removeFavourite(channel.id);
            } else {
                favouritesManager.addFavourite(channel.id);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and before onResume, so a restored channel wins over the intent
        // extra, which onResume reads only when channel is null.
        this.channel = (Channel) savedInstanceState.getSerializable("Channel");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("Cache", "Channel guide is now the main screen");
        appCache.put("main_active_screen", ChannelGuideActivity.class.getName());
        if (channel == null) {
            channel = (Channel) getIntent().getSerializableExtra("channel");
        }
        this.channelGroup = getIntent().getParcelableExtra("ChannelGroup");
        updateDayPeriods();
        this.channelGuideFragment.bindGuide(this.dataFragment, channelGroup, eventSyncManager.canLoadMore());
        if (scrollTime != null) {
            // Converts seconds to minutes from the data start. For example, scrollTime 7200 with
            // startSeconds 1800 gives 5400 / 60 = 90. A time before the start gives a negative
            // target.
            scrollTarget = (int) ((scrollTime - dataFragment.startSeconds) / 60L);
            scrollTime = null;
        }
        Integer target = scrollTarget;
        if (target != null) {
            // Scrolls the guide to the target time and keeps the date slider in step
            ChannelGuideFragment fragment = channelGuideFragment;
            int targetMinutes = target;
            ChannelGuideLayoutManager guideLayoutManager = fragment.layoutManager;
            // The offset is hour width times targetMinutes/60, rounded. For example, width 300 and
            // targetMinutes 90 give 300 × 1.5 + 0.5 = 450.5, then 450.
            guideLayoutManager.setScrollOffset((int) (guideLayoutManager.pixelsPerMinute() * 60 * (targetMinutes / 60.0F) + 0.5F));
            guideLayoutManager.requestLayout();
            fragment.dateBar.moveSelection(guideLayoutManager.currentDayIndex());
            scrollTarget = null;
        }

        // The same call state stream is subscribed twice: here on the main thread with an error
        // consumer, and below on the handler thread for download progress.
        disposeOnResume(eventSyncManager.getCallStateSubject().hide().observeOn(AndroidSchedulers.mainThread()).subscribe(new CallStateConsumer(this), ErrorConsumer.INSTANCE));

        disposeOnResume(reminderRepository.getUpdates().observeOn(AndroidSchedulers.mainThread()).subscribe(new GuideRemindersConsumer(this)));
        disposeOnResume(remoteRecordDao.getChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(new GuideRecordingsConsumer(this)));
        disposeOnResume(eventSyncManager.getDaySyncInfoSubject().hide().observeOn(AndroidSchedulers.mainThread()).subscribe(new DaySyncConsumer(this)));
        disposeOnResume(eventSyncManager.getCallStateSubject().hide().observeOn(observeScheduler).subscribe(new DownloadProgressConsumer(this)));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("Channel", channel);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
    }

    /**
     * Adds each downloaded day period not yet in the cached list. A period inside the current
     * start-to-end range is only recorded. One that reaches past either end widens the range and
     * rebuilds timeSlots at 30-minute steps, from the start rounded down to a step up to but not
     * including the end. For example, start 1000 and end 5000 round down to 0 and give slots at 0,
     * 1800 and 3600.
     */
    public void updateDayPeriods() {
        final List<DayPeriod> cached = dataFragment.dayPeriods;
        final List<DayPeriod> downloaded = eventSyncManager.getDownloadedDayPeriods();
        for (int i = 0; i < downloaded.size(); i++) {
            final DayPeriod current = downloaded.get(i);
            // Duplicates are found with DayPeriod's equals, so a period is merged at most once.
            if (!cached.contains(current)) {
                cached.add(current);
                final long currentStartSeconds = current.getStartSeconds();
                final long currentEndSeconds = current.getEndSeconds();

                dataFragment.channel = channel;
                final long startSeconds = dataFragment.startSeconds;
                if (!(currentStartSeconds < startSeconds) && !(currentEndSeconds > dataFragment.endSeconds)) {
                    continue;
                }

                if (currentStartSeconds < startSeconds) {
                    dataFragment.startSeconds = currentStartSeconds;
                }
                if (currentEndSeconds > dataFragment.endSeconds) {
                    dataFragment.endSeconds = currentEndSeconds;
                }
                final List<EpgTimeSlot> slots = new ArrayList<>();
                final long dur = 30L * 60L;
                long start = dataFragment.startSeconds / dur * dur;
                while (start < dataFragment.endSeconds) {
                    final EpgTimeSlot slot = new EpgTimeSlot(new DateTime(start * 1000L));
                    slots.add(slot);
                    start += dur;
                }
                dataFragment.timeSlots = slots;
            }
        }
    }

    public final void updateFavouriteIcon() {
        if (favouriteMenuItem != null) {
            Drawable icon = favouriteMenuItem.getIcon();
            // The tint follows whether the channel's id is in favouriteChannelIds, so channel must
            // be non-null once the menu item exists.
            int colour = favouriteChannelIds.contains(channel.id) ? R.color.menu_favourite_on : R.color.menu_favourite_off;
            icon.setColorFilter(ContextCompat.getColor(this, colour), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
