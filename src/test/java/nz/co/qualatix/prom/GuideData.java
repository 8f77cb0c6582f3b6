/*
 * Shared helpers for Robolectric tests that need a filled guide. synced loads channel groups on an
 * io thread, maps them and writes them to the EPG repository. It then requests an event sync and
 * spins the main looper until the sync reports idle with at least one downloaded day period. idle
 * and layout are the pumping and sizing steps that tests repeat while waiting for background work
 * and RecyclerView rows.
 */
package nz.co.qualatix.prom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.ChannelGroupsMapper;
import unnamed.ChannelGroupsSource;
import unnamed.ChannelPresenter;
import unnamed.Components;
import unnamed.EpgDatabaseWriter;
import unnamed.EventSyncController;

/** Test data: the stand-in's channels and programme days stored as the loading screen stores them. */
public final class GuideData {
    private GuideData() {
    }

    public static AppComponent synced() throws InterruptedException {
        AppComponent component = (AppComponent) Components.componentFor(RuntimeEnvironment.getApplication());
        ChannelPresenter presenter = component.channelPresenterProvider.get();
        // blockingGet holds the caller until the channel groups are written, so the event sync
        // below starts only after that write.
        Single.create(new ChannelGroupsSource<>(presenter.apolloClientFactory)).subscribeOn(Schedulers.io())
                .map(new ChannelGroupsMapper(presenter)).doOnSuccess(new EpgDatabaseWriter(component.epgRepositoryProvider.get()))
                .blockingGet();
        EventSyncController sync = component.eventSyncControllerProvider.get();
        sync.requestSync(false);
        // This loop has no time limit: if the sync never goes idle with downloaded days, the
        // calling test hangs here.
        while (!sync.getCallStateSubject().getValue().getIdle() || sync.getDownloadedDayPeriods().isEmpty()) {
            idle();
        }
        return component;
    }

    /**
     * Runs the queued main-looper tasks, then sleeps 20 ms so background threads can post results
     * for the next call to pick up.
     */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    public static void layout(View view) {
        // EXACTLY specs force a 1080 by 1600 pixel size whatever the view's layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
    }
}
