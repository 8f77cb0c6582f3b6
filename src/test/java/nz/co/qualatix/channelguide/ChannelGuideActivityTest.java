/*
 * Drives ChannelGuideActivity against synced guide data in three ways. The first test checks a
 * channel's programmes for the day and opens one in the detail sheet. The second checks a portrait
 * guide whose first cell comes after a gap in the schedule. The third toggles a favourite from the
 * channel slider. The views fill in asynchronously, so the cells and sliderCell helpers poll for
 * up to ten seconds, idling the main looper and forcing measure and layout each round until views
 * appear. All event times are epoch seconds, the unit used by the Events table and the
 * TimeAbsolute extra.
 */
package nz.co.qualatix.channelguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.qualatix.TestBackend;
import nz.co.qualatix.prom.GuideData;
import nz.co.qualatix.channelguide.cells.ChannelGuideCell;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.Channel;
import unnamed.ChannelGroup;
import unnamed.ChannelGroupSource;
import unnamed.EpgDatabase;

@RunWith(RobolectricTestRunner.class)
public class ChannelGuideActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.SERVER.url();
    }

    @Test
    public void showsTheChannelsProgrammesOfTheDayAndOpensATappedOne() throws Exception {
        // Channels, then the days, as the loading screen fetches them.
        AppComponent component = GuideData.synced();
        EpgDatabase database = component.epgDatabaseProvider.get();
        // This takes the first channel of the first group, so the synced data must hold at least
        // one group with a channel.
        ChannelGroup group = database.getAllChannelGroups().get(0);
        Channel channel = database.getChannelForId(group.channelIds.get(0));
        DateTime now = component.nzTimeZoneProviderProvider.get().nowNz();
        List<String> dayTitles = new ArrayList<>();
        // The expected titles cover the channel's events from the start of today in NZ time to two
        // days later. The channel filter is a quoted SQL list, such as ('010').
        for (BasicEvent event : database.getBasicEventsBetweenDates(now.withTimeAtStartOfDay().getMillis() / 1000L,
                now.withTimeAtStartOfDay().plusDays(2).getMillis() / 1000L, "('" + channel.id + "')")) {
            dayTitles.add(event.title);
        }
        assertFalse(dayTitles.isEmpty());

        // TimeAbsolute is the current time in seconds, so the guide opens at now.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelGuideActivity.class)
                .putExtra("channel", channel)
                .putExtra("ChannelGroup", group)
                .putExtra("TimeAbsolute", now.getMillis() / 1000L);
        ChannelGuideActivity activity = Robolectric.buildActivity(ChannelGuideActivity.class, intent).setup().get();

        List<ChannelGuideCell> cells = cells(activity.channelGuideFragment.recyclerView, 1080);
        List<String> shown = new ArrayList<>();
        for (ChannelGuideCell cell : cells) {
            shown.add(cell.titleView.getText().toString());
        }
        ChannelGuideCell first = cells.isEmpty() ? null : cells.get(0);
        assertEquals(channel.name, activity.channelGuideFragment.titleLabel.getText().toString());
        assertFalse(shown.isEmpty());
        // Shown cells only have to be a subset of the two-day titles, since how many fit depends
        // on the 1600-pixel height and the current time.
        assertTrue(shown + " not in " + dayTitles, dayTitles.containsAll(shown));

        // first is not null here, because shown was just asserted non-empty and has one entry per
        // cell.
        first.performClick();
        // Idling runs the tap's posted work, so the sheet state is read after it has changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        assertEquals(first.titleView.getText().toString(),
                ((TextView) activity.findViewById(nz.co.qualatix.R.id.event_detail_title)).getText().toString());
    }

    @Test
    public void aPortraitGuideShowsTheProgrammesLowDownAfterAnOffAirGap() throws Exception {
        AppComponent component = GuideData.synced();
        EpgDatabase database = component.epgDatabaseProvider.get();
        Channel channel = database.getChannelForId("010");
        // Tomorrow the channel is off air from the end of the cricket at 08:00 until 14:00.
        DateTime eight = component.nzTimeZoneProviderProvider.get().nowNz().withTimeAtStartOfDay().plusDays(1).withHourOfDay(8);
        // The bounds are epoch seconds of NZ local times. The upper bound is exclusive, so an
        // event starting exactly at 14:00 stays.
        database.databaseHelper.getWritableDatabase().delete("Events", "eventchannel = ? AND eventstart >= ? AND eventstart < ?",
                new String[] {channel.id, String.valueOf(eight.getMillis() / 1000L), String.valueOf(eight.plusHours(6).getMillis() / 1000L)});

        // Unlike the first test, no ChannelGroup extra is passed, and the guide opens at 08:00
        // tomorrow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelGuideActivity.class)
                .putExtra("channel", channel)
                .putExtra("TimeAbsolute", eight.getMillis() / 1000L);
        ChannelGuideActivity activity = Robolectric.buildActivity(ChannelGuideActivity.class, intent).setup().get();

        // The guide is narrower than the gap is long, and the programmes after it are within its height.
        List<ChannelGuideCell> cells = cells(activity.channelGuideFragment.recyclerView, 480);
        assertFalse(cells.isEmpty());
        // The first programme cell is the one starting at 14:00, which is eight plus six hours, so
        // no cell is laid out for the gap before it.
        assertEquals(eight.plusHours(6).getMillis() / 1000L, cells.get(0).event.startSecs);
    }

    @Test
    public void aLongPressOnASliderChannelAddsThenRemovesAFavourite() throws Exception {
        AppComponent component = GuideData.synced();
        Channel channel = component.epgDatabaseProvider.get().getChannelForId("009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelGuideActivity.class).putExtra("channel", channel);
        ChannelGuideActivity activity = Robolectric.buildActivity(ChannelGuideActivity.class, intent).setup().get();
        ChannelGroupSource favourites = component.channelGroupSourceProvider.get();

        // After one long press the favourites are exactly ["009"], so this channel was not a
        // favourite before.
        sliderCell(activity, channel.id).performLongClick();
        assertEquals(Collections.singletonList(channel.id), favourites.getFavouriteChannelIds());

        // The cell is looked up again rather than reused, and the second long press on the same
        // channel leaves the favourites empty.
        sliderCell(activity, channel.id).performLongClick();
        assertTrue(favourites.getFavouriteChannelIds().isEmpty());
    }

    /** The channel slider's cell for a channel, once the slider laid out 1080 pixels wide shows it. */
    private static View sliderCell(ChannelGuideActivity activity, String channelId) throws InterruptedException {
        RecyclerView slider = activity.channelGuideFragment.channelSliderAdapter.recyclerView;
        ArrayList<View> found = new ArrayList<>();
        // This polls every 20 ms for up to 10 s, roughly 500 rounds, until a view described as CH_
        // plus the id appears, such as CH_009.
        for (long until = System.currentTimeMillis() + 10_000; found.isEmpty() && System.currentTimeMillis() < until; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            slider.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            slider.layout(0, 0, 1080, 200);
            // The match is on the content description, not the visible text, and collects every
            // matching view into found.
            slider.findViewsWithText(found, "CH_" + channelId, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        // A timeout leaves found empty and fails with the channel id in the message.
        assertFalse("no slider cell for " + channelId, found.isEmpty());
        return found.get(0);
    }

    /** The programme cells of the guide laid out 1600 pixels high, once the first one shows. */
    private static List<ChannelGuideCell> cells(RecyclerView guide, int width) throws InterruptedException {
        List<ChannelGuideCell> cells = new ArrayList<>();
        // This loop stops at the first round that finds any cell. After 10 s it returns the list
        // empty, which callers assert on.
        for (long until = System.currentTimeMillis() + 10_000; cells.isEmpty() && System.currentTimeMillis() < until; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The height is fixed at 1600 px, while the width comes from the caller: 1080 for the
            // day list, 480 for the portrait gap.
            guide.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            guide.layout(0, 0, width, 1600);
            for (int i = 0; i < guide.getChildCount(); i++) {
                // Only ChannelGuideCell children are collected, so any other child view of the
                // guide is skipped.
                if (guide.getChildAt(i) instanceof ChannelGuideCell) {
                    cells.add((ChannelGuideCell) guide.getChildAt(i));
                }
            }
        }
        return cells;
    }
}
