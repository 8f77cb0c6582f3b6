/*
 * Robolectric tests of MainActivity's programme grid. They cover the channel and programme cells,
 * the date row, scrolling limits, pull-to-refresh, extending the synced days, favourites set by
 * long press, and filtering by channel group. Each test stores the guide through
 * GuideData.synced() and keeps the component and its EventSyncController in fields. start() then
 * builds the activity and waits in awaitGrid until the grid holds every downloaded day. All
 * waiting is polling: idle() alternates main-looper runs with short real sleeps so background
 * threads can post back, and the await helpers repeat it until their condition holds or a deadline
 * passes. Cells are found by content descriptions beginning "CH_" or "EV_", or by collecting every
 * TextView's text under a view.
 */
package nz.co.qualatix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nz.co.qualatix.TestBackend;
import nz.co.qualatix.prom.GuideData;

import nz.co.qualatix.epggrid.cells.EPGGridChannelCell;
import nz.co.qualatix.epggrid.dateslider.DateCell;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.DateAdapter;
import unnamed.DateCellHolder;
import unnamed.EpgDatabase;
import unnamed.EventSyncController;
import unnamed.ItemWrapper;

/** J6-J10: the programme grid with the stand-in's channels and days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Touching SERVER loads TestBackend before any test stores data or builds an activity.
        TestBackend.SERVER.url();
    }

    /**
     * Set by storeGuide(), which every test calls before start(); awaitGrid and awaitSync read
     * these fields.
     */
    private AppComponent component;
    private EventSyncController sync;

    /** Channels, then the first days, as the loading screen stores them. */
    private void storeGuide() throws InterruptedException {
        component = GuideData.synced();
        sync = component.eventSyncControllerProvider.get();
    }

    private void awaitSync() throws InterruptedException {
        // The do-while idles at least once, so a sync that was just requested gets to start before
        // idle is tested. Only the idle state is asserted; an empty day list after 30 seconds is
        // not reported here.
        long until = System.currentTimeMillis() + 30_000;
        do {
            idle();
        } while ((!sync.getCallStateSubject().getValue().getIdle() || sync.getDownloadedDayPeriods().isEmpty())
                && System.currentTimeMillis() < until);
        assertTrue("sync did not finish", sync.getCallStateSubject().getValue().getIdle());
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of idling with a 20 ms sleep give about 200 ms of real time for work on other
        // threads to post to the main looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitGrid(activity);
        return activity;
    }

    /** Waits until the EVENTHANDLER thread has put every synced day into the grid. */
    private void awaitGrid(MainActivity activity) throws InterruptedException {
        // Waits up to 20 seconds for the update queue to drain and for loaded days to reach the
        // downloaded count. A timeout just falls through, so later assertions report it. The final
        // idle lets the last layout pass run.
        long until = System.currentTimeMillis() + 20_000;
        do {
            idle();
        } while ((!activity.updateQueue.isEmpty()
                || activity.retainedData.daysLoaded.getDayPeriods().size() < sync.getDownloadedDayPeriods().size())
                && System.currentTimeMillis() < until);
        idle();
    }

    private static List<String> texts(View view) {
        // Collects texts depth-first in child order. Any TextView subclass counts, and views that
        // are neither TextView nor ViewGroup add nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private List<String> todaysTitles(String channelId) {
        DateTime now = component.nzTimeZoneProviderProvider.get().nowNz();
        List<String> titles = new ArrayList<>();
        EpgDatabase database = component.epgDatabaseProvider.get();
        // The window runs from an hour before to an hour after now in NZ time, converted to
        // seconds. The channel filter uses the same quoted, bracketed list form that Events
        // builds.
        for (BasicEvent event : database.getBasicEventsBetweenDates(now.minusHours(1).getMillis() / 1000,
                now.plusHours(1).getMillis() / 1000, "('" + channelId + "')")) {
            titles.add(event.title);
        }
        return titles;
    }

    @Test
    public void gridShowsTheChannelsWithTodaysProgrammes() throws Exception {
        storeGuide();
        MainActivity activity = start();

        List<String> shown = texts(activity.epgGridFragment.recyclerView);
        // Channel cells show the channel number (logo aside).
        assertTrue(shown.toString(), shown.contains("001") && shown.contains("009"));
        List<String> titles = todaysTitles("001");
        assertFalse(titles.isEmpty());
        // Passes if any programme on air around now on channel 001 appears as text in the grid.
        assertTrue(shown + " has none of " + titles, titles.stream().anyMatch(shown::contains));
    }

    @Test
    public void tappingAProgrammeOpensItsDetails() throws Exception {
        storeGuide();
        MainActivity activity = start();
        ArrayList<View> cells = new ArrayList<>();
        // findViewsWithText matches descriptions that contain the text, ignoring case, so this
        // finds programme cells on channel 001.
        activity.epgGridFragment.recyclerView.findViewsWithText(cells, "EV_001_", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(cells.isEmpty());
        nz.co.qualatix.epggrid.cells.EpgGridCell cell = (nz.co.qualatix.epggrid.cells.EpgGridCell) cells.get(0);

        cell.performClick();
        idle();

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        // The sheet's title must equal the text of the tapped cell.
        assertEquals(cell.textView.getText().toString(),
                ((TextView) activity.findViewById(nz.co.qualatix.R.id.event_detail_title)).getText().toString());
    }

    @Test
    public void dateRowShowsTheDaysAndATappedDayScrollsTheGridToIt() throws Exception {
        storeGuide();
        MainActivity activity = start();
        RecyclerView dates = activity.epgGridFragment.dateSliderView;
        LocalDate today = component.nzTimeZoneProviderProvider.get().nowNz().toLocalDate();
        assertTrue(dates.isShown() && dates.getHeight() > 0);
        // Today's cell must be on screen and activated, which marks the selected day.
        assertTrue(dateCell(dates, today).isShown() && dateCell(dates, today).isActivated());
        // Labels in the grid end with the day in "dd MMM" form, such as "05 Mar". Before the tap
        // none ends with the day after tomorrow.
        String dayAfterNext = today.plusDays(2).toString("dd MMM");
        assertFalse(texts(activity.epgGridFragment.recyclerView).stream().anyMatch(t -> t.endsWith(dayAfterNext)));

        // frames run only as the clock moves on, so a turning spinner is seen turning
        ShadowChoreographer.setPaused(true);
        dateCell(dates, today.plusDays(2)).performClick();
        // 100 ms of looper time lets the tap take effect while frames still depend on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a loaded day's spinner stands still
        assertFalse(dateCell(dates, today).progressView.getSpinnerAnimator().isStarted());
        ShadowChoreographer.setPaused(false);
        awaitGrid(activity);

        List<String> shown = texts(activity.epgGridFragment.recyclerView);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith(dayAfterNext)));
        // The date slider's view model must now report the tapped day as selected.
        assertEquals(today.plusDays(2), activity.epgGridFragment.dateSliderViewManager.getViewModel().getViewData().getSelectedCell().getDate());
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp")
    public void scrollingBackPastNowAndTheTopReportsTheDistanceMoved() throws Exception {
        storeGuide();
        MainActivity activity = start();
        RecyclerView grid = activity.epgGridFragment.recyclerView;
        int[] moved = new int[2];
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                moved[0] += dx;
                moved[1] += dy;
            }
        });

        grid.scrollBy(300, 100);
        // The downward scroll of 100 is reported in full.
        assertEquals(100, moved[1]);
        grid.scrollBy(-1000, -1000);

        // back at the current time and the first channel: as far back as forth
        assertEquals(0, moved[0]);
        assertEquals(0, moved[1]);
    }

    @Test
    public void cellsBuiltInCodeShowTheirChannelAndDay() throws Exception {
        storeGuide();
        MainActivity activity = start();

        EPGGridChannelCell channelCell = new EPGGridChannelCell(activity);
        // The cell is built and bound outside the adapter, with channel 009 wrapped in
        // ItemWrapper.
        channelCell.bind(new ItemWrapper(component.epgDatabaseProvider.get().getChannelForId("009")));
        assertEquals("009", channelCell.channelNumberView.getText().toString());

        DateCell dateCell = new DateCell(activity);
        DateAdapter dates = (DateAdapter) activity.epgGridFragment.dateSliderView.getAdapter();
        // The adapter binds a fresh holder at the selected date's index. The label is
        // String.valueOf, so day 5 shows as "5".
        dates.onBindViewHolder(new DateCellHolder(dateCell), dates.getState().getSelectedDateIndex());
        assertEquals(String.valueOf(component.nzTimeZoneProviderProvider.get().nowNz().getDayOfMonth()),
                dateCell.getDayNumberLabel().getText().toString());
    }

    private static DateCell dateCell(RecyclerView dates, LocalDate date) {
        for (int i = 0; i < dates.getChildCount(); i++) {
            View child = dates.getChildAt(i);
            // Only cells already laid out are searched. A day scrolled off the row fails with
            // AssertionError.
            if (child instanceof DateCell && date.equals(((DateCell) child).getDateItem().getDate())) {
                return (DateCell) child;
            }
        }
        throw new AssertionError("no date cell for " + date);
    }

    @Test
    public void pullToRefreshSyncsTheDaysAgain() throws Exception {
        storeGuide();
        MainActivity activity = start();
        // The first day's update time is captured before refreshing; the 5 ms sleep makes a later
        // stamp strictly greater even at millisecond resolution.
        long updated = component.programmeSettingsProvider.get().getDayPeriods().get(0).getTimeUpdatedMs();
        Thread.sleep(5);

        // onRefresh is called through SwipeRefreshLayout's private mListener field, so no swipe
        // gesture is needed. The test depends on that field name.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        awaitSync();

        assertTrue(component.programmeSettingsProvider.get().getDayPeriods().get(0).getTimeUpdatedMs() > updated);
    }

    @Test
    public void showMoreAtTheEndOfTheDateRowExtendsTheSyncedDays() throws Exception {
        storeGuide();
        MainActivity activity = start();
        // The first sync covers seven days, and the More cell extends it to fourteen.
        assertEquals(7, sync.getDownloadedDayPeriods().size());
        RecyclerView dates = activity.epgGridFragment.dateSliderView;

        ArrayList<View> buttons = new ArrayList<>();
        // swipes the row a cell at a time until the More cell is on screen
        for (int swipes = 0; swipes < 40 && buttons.stream().noneMatch(View::isShown); swipes++) {
            // The first pass scrolls by 0 so a More cell already on screen is found without
            // moving. Later passes move one cell width, up to 40 times.
            dates.scrollBy(swipes == 0 ? 0 : dates.getChildAt(0).getWidth(), 0);
            idle();
            buttons.clear();
            dates.findViewsWithText(buttons, activity.getString(nz.co.qualatix.R.string.show_more), View.FIND_VIEWS_WITH_TEXT);
        }
        // Only a More cell actually shown on screen is clicked.
        buttons.stream().filter(View::isShown).findFirst().orElseThrow(() -> new AssertionError("no More cell shown")).performClick();
        awaitSync();

        assertEquals(14, sync.getDownloadedDayPeriods().size());
    }

    @Test
    public void longPressOnAChannelAddsThenRemovesAFavourite() throws Exception {
        storeGuide();
        MainActivity activity = start();
        EpgDatabase database = component.epgDatabaseProvider.get();

        // The first long press makes "001" the only member of the favourites group.
        channelCell(activity, "001").performLongClick();
        idle();
        assertEquals(java.util.Collections.singletonList("001"), database.getChannelGroupForId(nz.co.qualatix.R.id.nav_fav).channelIds);

        // The cell is looked up again after idling, since the grid may have rebound its views; a
        // second long press empties the group.
        channelCell(activity, "001").performLongClick();
        idle();
        assertTrue(database.getChannelGroupForId(nz.co.qualatix.R.id.nav_fav).channelIds.isEmpty());
    }

    private static View channelCell(MainActivity activity, String channelId) {
        ArrayList<View> found = new ArrayList<>();
        // Channel cells carry "CH_" plus the channel id as content description; the first match is
        // used.
        activity.epgGridFragment.recyclerView.findViewsWithText(found, "CH_" + channelId, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse("no cell for " + channelId, found.isEmpty());
        return found.get(0);
    }

    @Test
    public void pickingAGroupShowsOnlyItsChannels() throws Exception {
        storeGuide();
        MainActivity activity = start();
        unnamed.ChannelGroup sport = null;
        for (unnamed.ChannelGroup group : component.epgDatabaseProvider.get().getAllChannelGroups()) {
            // Groups are matched by name, and if two are named "Sport" the last one wins.
            if (group.name.equals("Sport")) {
                sport = group;
            }
        }

        activity.onItemSelected(sport.groupId);
        List<String> sportChannels = java.util.Arrays.asList("009", "010");
        // The group is read on the io thread, and the grid reloads on the EVENTHANDLER thread.
        for (long until = System.currentTimeMillis() + 10_000;
             !sportChannels.equals(activity.retainedData.channelIds) && System.currentTimeMillis() < until; ) {
            idle();
        }
        awaitGrid(activity);

        assertEquals(sportChannels, activity.retainedData.channelIds);
        List<String> shown = texts(activity.epgGridFragment.recyclerView);
        // Channel 001 must be gone from the grid, not merely moved, since it is outside the group.
        assertTrue(shown.toString(), shown.contains("009") && !shown.contains("001"));
    }
}
