/*
 * Runs the event sync controller end to end over HTTP against the shared test back end, storing
 * into a real EpgOpenHelper database under Robolectric. controller() builds the sync graph from
 * the same factories the app uses. Each test requests a sync and then polls awaitIdle until
 * callStateSubject reports idle. It then checks the day periods in ProgrammeSettings and counts
 * Events rows per period. The settings and helper fields are shared by the controller and the
 * assertions, so the test reads back exactly what the sync wrote. The last test swaps in a
 * virtual-time computation scheduler, which tearDown resets.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import nz.co.qualatix.TestBackend
import nz.co.qualatix.database.migration.DatabaseMigrater
import nz.co.qualatix.network.util.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class EventSyncControllerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Reading the server's URL before the first test initialises TestBackend before any
            // controller is built.
            TestBackend.SERVER.url()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("sync", Context.MODE_PRIVATE)
    private val progress = object : ProgressListener {
        override fun onStart() {}
        override fun onProgress(progress: Int) {}
        override fun onMessage(message: String) {}
        override fun onError(error: Throwable) {}
    }
    /**
     * The single ProgrammeSettings instance: the programme Provider in controller() returns it, so
     * dayPeriods and programmeSize read here are the ones the sync changed.
     */
    private val settings = ProgrammeSettings(SyncPreferences(prefs), progress)
    /**
     * One helper for the whole test, wrapped by every EpgDatabase the database Provider creates,
     * so eventCount sees the rows the sync stored.
     */
    private val helper = EpgOpenHelper(app, DatabaseMigrater(Provider { ObjectFileHelper(app) }, prefs), settings)

    /**
     * Undoes the TestScheduler handler installed by the network test, so later tests get the
     * normal computation scheduler.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** The sync graph as AppComponent builds it, with the GraphQL address the settings hold now. */
    private fun controller(): EventSyncController {
        val context = Provider<Context> { app }
        val appContext = AppContext(app)
        val account = AuthConfigFactory(appContext, context)
        val credentials = CredentialsManagerFactory(context, AuthApiClientFactory(appContext, account), account)
        val deviceInfo = Provider { DeviceInfo(app) }
        val headers = HeadersInterceptorFactory(RequestHeadersFactory(deviceInfo), Provider { SdkVersion() }, deviceInfo)
        val apollo = ApolloClientFactoryFactory(AuthorizationInterceptorFactory(credentials), headers)
        val remoteConfig = Provider { RemoteConfig(app, progress) }
        // Retrofit is pointed at the shared test back end's address for the REST calls.
        val rest = EventRestServiceFactory(AuthHeaders(app), Provider { Retrofit.Builder().baseUrl(TestBackend.SERVER.url()).build() })
        val events = EventServiceFactory(rest, remoteConfig, apollo)
        // Each get() of this Provider builds a new EpgDatabase, all of them over the shared
        // helper.
        val database = Provider { EpgDatabase(helper, ChannelGroupSource(helper)) }
        val programme = Provider { settings }
        return EventSyncControllerFactory(context, events, database, NzTimeZoneProviderFactory(context), programme,
            EventSyncParamsFactory(programme, remoteConfig), NetworkMonitorFactory(context)).get()
    }

    /**
     * Polls for up to 30 seconds. Each round drains tasks posted to the Robolectric main looper
     * and then sleeps 20 ms so background work can progress. The final assert turns a timeout into
     * a failure with a message.
     */
    private fun awaitIdle(sync: EventSyncController) {
        val until = System.currentTimeMillis() + 30_000
        while (!sync.callStateSubject.value!!.idle && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("sync did not finish", sync.callStateSubject.value!!.idle)
    }

    /**
     * The where text is put straight into the SQL; the default "1" matches every row.
     */
    private fun eventCount(where: String = "1"): Int =
        helper.readableDatabase.rawQuery("SELECT COUNT(*) FROM Events WHERE $where", null).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Counts events for one day using the clause DayPeriodQueries builds on eventstart and
     * eventend.
     */
    private fun eventsIn(period: nz.co.qualatix.event.sync.DayPeriod) =
        eventCount(DayPeriodQueries.buildTimeRangeClause(period, "eventstart", "eventend"))

    @Test
    fun syncStoresEachDayAndPullToRefreshReplacesIt() {
        val sync = controller()
        sync.requestSync(false)
        awaitIdle(sync)

        val first = settings.dayPeriods
        // A first sync covers seven day periods, the first starting on today's date in New Zealand
        // time.
        assertEquals(7, first.size)
        assertEquals(sync.appDateManager.nowNz().toLocalDate(), first[0].toLocalDate())
        first.forEach { assertTrue("no events for $it", eventsIn(it) > 0) }
        val stored = eventCount()

        // A pull-to-refresh sync: the unchanged row count shows the days were replaced, not
        // appended, and each period keeps its start but has a newer timeUpdatedMs.
        sync.requestSync(true)
        awaitIdle(sync)

        assertEquals(stored, eventCount())
        assertEquals(first.map { it.startMs }, settings.dayPeriods.map { it.startMs })
        assertTrue(settings.dayPeriods.zip(first).all { (now, before) -> now.timeUpdatedMs > before.timeUpdatedMs })
        assertTrue(sync.daySyncInfoSubject.value!!.values.all { it.status == DownloadStatus.DOWNLOADED })
    }

    @Test
    fun loadMoreExtendsTheGuideByTheNextPeriod() {
        val sync = controller()
        sync.requestSync(false)
        awaitIdle(sync)

        // Asks for more after the last day shown; the guide grows from 7 to 14 periods, ending
        // today plus 13 days, because today counts as the first.
        sync.loadMoreData(settings.dayPeriods.last().toLocalDate())
        awaitIdle(sync)

        assertEquals(ViewingPeriod.DAYS_14, settings.programmeSize)
        // kept for the next start
        assertEquals(ViewingPeriod.DAYS_14, ProgrammeSettings(SyncPreferences(prefs), progress).programmeSize)
        assertEquals(14, settings.dayPeriods.size)
        assertEquals(sync.appDateManager.nowNz().toLocalDate().plusDays(13), settings.dayPeriods.last().toLocalDate())
    }

    @Test
    fun failedDaysAreFetchedAgainWhenTheNetworkReturns() {
        val timer = TestScheduler()
        // From here on, delays on the computation scheduler only pass when the test advances the
        // TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        // A back end that is down: its address is known, but nothing answers there yet.
        val down = BackendServer.start(0)
        val port = down.url().substringAfterLast(':').toInt()
        down.writeSettings()
        down.stop()
        // Fetching with a cache expiration of 0 makes remote config refresh after the settings
        // file changed.
        FirebaseRemoteConfig.getInstance().fetch(0)
        var up: BackendServer? = null
        try {
            val sync = controller()
            sync.requestSync(false)
            awaitIdle(sync)
            assertEquals(0, eventCount())
            // Every day failed, and nothing was stored.
            assertTrue(sync.daySyncInfoSubject.value!!.values.all { it.status == DownloadStatus.ERROR })

            // Restarts on the same port, so the addresses already written become reachable.
            up = BackendServer.start(port)
            // The connectivity broadcast is what the controller's network monitor listens for;
            // idling the main looper delivers it.
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
            // Moves the virtual clock 5 seconds, so a retry delayed by up to that long on the
            // computation scheduler can run.
            timer.advanceTimeBy(5, TimeUnit.SECONDS)
            awaitIdle(sync)

            assertEquals(7, settings.dayPeriods.size)
            settings.dayPeriods.forEach { assertTrue("no events for $it", eventsIn(it) > 0) }
        } finally {
            up?.stop()
            TestBackend.SERVER.writeSettings()
            FirebaseRemoteConfig.getInstance().fetch(0)
        }
    }
}
