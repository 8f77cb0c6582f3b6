package nz.co.qualatix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import nz.co.qualatix.TestBackend;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppComponent;
import unnamed.BasicEvent;
import unnamed.ChannelGroupsMapper;
import unnamed.ChannelGroupsSource;
import unnamed.ChannelPresenter;
import unnamed.Components;
import unnamed.EpgDatabase;
import unnamed.EpgDatabaseWriter;
import unnamed.EventSyncController;

/** J6-J10: the programme grid with the stand-in's channels and days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.SERVER.url();
    }

    private AppComponent component;
    private EventSyncController sync;

    /** Channels, then the first days, as the loading screen stores them. */
    private void storeGuide() throws InterruptedException {
        component = (AppComponent) Components.componentFor(RuntimeEnvironment.getApplication());
        ChannelPresenter presenter = component.channelPresenterProvider.get();
        Single.create(new ChannelGroupsSource<>(presenter.apolloClientFactory)).subscribeOn(Schedulers.io())
                .map(new ChannelGroupsMapper(presenter)).doOnSuccess(new EpgDatabaseWriter(component.epgRepositoryProvider.get()))
                .blockingGet();
        sync = component.eventSyncControllerProvider.get();
        sync.requestSync(false);
        awaitSync();
    }

    private void awaitSync() throws InterruptedException {
        long until = System.currentTimeMillis() + 30_000;
        do {
            idle();
        } while ((!sync.getCallStateSubject().getValue().getIdle() || sync.getDownloadedDayPeriods().isEmpty())
                && System.currentTimeMillis() < until);
        assertTrue("sync did not finish", sync.getCallStateSubject().getValue().getIdle());
    }

    private static void idle() throws InterruptedException {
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
        long until = System.currentTimeMillis() + 20_000;
        do {
            idle();
        } while ((!activity.updateQueue.isEmpty()
                || activity.retainedData.daysLoaded.getDayPeriods().size() < sync.getDownloadedDayPeriods().size())
                && System.currentTimeMillis() < until);
        idle();
    }

    private static List<String> texts(View view) {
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

        androidx.recyclerview.widget.RecyclerView rv = activity.epgGridFragment.recyclerView;
        System.out.println("DBG count=" + rv.getAdapter().getItemCount() + " w=" + rv.getWidth() + " h=" + rv.getHeight() + " children=" + rv.getChildCount()
            + " data=" + activity.retainedData + " lm=" + rv.getLayoutManager() + " attached=" + rv.isAttachedToWindow() + " days=" + sync.getDownloadedDayPeriods() + " loaded=" + activity.retainedData.daysLoaded.getDayPeriods() + " q=" + activity.updateQueue.size() + " ev=" + activity.retainedData.events.size() + " empty=" + activity.epgGridFragment.showingEmptyScreen + " cur=" + activity.epgGridFragment.currentData);
        for (View v = rv; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            System.out.println("DBG " + v.getClass().getSimpleName() + " " + v.getResources().getResourceName(v.getId() > 0 ? v.getId() : android.R.id.empty) + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " lr=" + v.isLayoutRequested());
        { nz.co.qualatix.event.sync.DayPeriod dp = sync.getDownloadedDayPeriods().get(1);
          List<BasicEvent> evs = component.epgDatabaseProvider.get().getBasicEventsBetweenDates(dp.getStartMs(), dp.getEndMs() - 1, null);
          System.out.println("DBG2 " + dp.getStartMs() + " n=" + evs.size() + " ch=" + (evs.isEmpty() ? "" : evs.get(0).channelNumber + " " + evs.get(0).startSecs) + " ids=" + activity.retainedData.channelIds + " thread=" + Thread.currentThread()); }
        List<String> shown = texts(activity.epgGridFragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Channel One"));
        List<String> titles = todaysTitles("001");
        assertFalse(titles.isEmpty());
        assertTrue(shown + " has none of " + titles, titles.stream().anyMatch(shown::contains));
    }
}
