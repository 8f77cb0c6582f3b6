/*
 * Checks two GraphQL paths against the shared test back end. One downloads channels and channel
 * groups through ChannelGroupsSource, ChannelGroupsMapper and EpgDatabaseWriter into a real
 * EpgDatabase. The other runs the Apollo searchEvents query. channelPresenter() wires the
 * presenter by hand from the same factories the app's component uses, with nobody signed in, and
 * both tests use only its apolloClientFactory. Each call blocks with a 20 second timeout, so a
 * hung request fails the test instead of stalling it.
 */
package unnamed

import android.app.Application
import io.reactivex.Single
import nz.co.qualatix.TestBackend
import nz.co.qualatix.database.migration.DatabaseMigrater
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class GraphQlSourcesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Touching SERVER initialises TestBackend before the first test runs.
            TestBackend.SERVER
        }
    }

    private val application: Application = RuntimeEnvironment.getApplication()

    /** The channel presenter with its Apollo client, joined the way AppComponent joins them (no signed-in user). */
    private fun channelPresenter(): ChannelPresenter {
        val appContext = AppContext(application)
        val context = ApplicationContextFactory(appContext)
        val authHeaders = AuthHeaders(application)
        val deviceInfo = DeviceInfoFactory(context)
        val headers = RequestHeadersFactory(deviceInfo)
        val remoteConfig = RemoteConfigFactory(context, ProgressListenerFactory(appContext, context))
        val retrofit = RetrofitFactory(authHeaders, RetrofitBuilderFactory(authHeaders), OkHttpClientFactory(authHeaders, headers))
        val account = AuthConfigFactory(appContext, context)
        val credentials = CredentialsManagerFactory(context, AuthApiClientFactory(appContext, account), account)
        val apollo = ApolloClientFactoryFactory(AuthorizationInterceptorFactory(credentials),
            HeadersInterceptorFactory(headers, SdkVersionFactory, deviceInfo))
        return ChannelPresenterFactory(remoteConfig, ChannelServiceFactory(authHeaders, retrofit),
            ConfigDeviceInitializerFactory(remoteConfig, deviceInfo), apollo).get()
    }

    @Test
    fun downloadsChannelsAndGroupsIntoTheDatabase() {
        // The same preferences serve both the migrater and SyncPreferences, and AgentController is
        // passed as the progress listener.
        val prefs = application.getSharedPreferences("test", 0)
        val helper = EpgOpenHelper(application, DatabaseMigrater(Provider { ObjectFileHelper(application) }, prefs),
            ProgrammeSettings(SyncPreferences(prefs), AgentController(application)))
        val database = EpgDatabase(helper, ChannelGroupSource(helper))
        val presenter = channelPresenter()

        // The source emits the channel groups and the mapper converts them. doOnSuccess stores
        // them before blockingGet returns, so the assertions below read rows that were already
        // written.
        Single.create(ChannelGroupsSource<Any>(presenter.apolloClientFactory))
            .map(ChannelGroupsMapper(presenter))
            .doOnSuccess(EpgDatabaseWriter(EpgRepository(database)))
            .timeout(20, TimeUnit.SECONDS)
            .blockingGet()

        // Sorted because only which channels were stored is checked here, not the order the
        // database returns them in.
        assertEquals(listOf("001", "009", "010", "030", "085", "200"), database.allChannels.map { it.id }.sorted())
        assertEquals("Sport One", database.getChannelForId("009").name)
        val sport = database.allChannelGroups.first { it.name == "Sport" }
        // Left unsorted, so the group keeps its channel ids in this order.
        assertEquals(listOf("009", "010"), sport.channelIds)
        // The "All Channels" group holds every stored channel.
        assertEquals(listOf("001", "009", "010", "030", "085", "200"), database.allChannelGroups.first { it.name == "All Channels" }.channelIds.sorted())
    }

    @Test
    fun searchReturnsMatchingUpcomingProgrammes() {
        val now = DateTime.now()
        // The form SearchFragment sends.
        val fromTime = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").print(now)

        // The lower-case query matches titles that start "Harbour Lights", so the search is
        // expected to ignore case.
        val groups = channelPresenter().apolloClientFactory.searchEvents("harbour lights", fromTime)
            .timeout(20, TimeUnit.SECONDS)
            .blockingFirst()

        // Search results arrive as a single group with the category "Results".
        assertEquals(listOf("Results"), groups.map { it.category })
        val events = groups[0].events!!
        assertTrue(events.isNotEmpty())
        for (event in events) {
            assertTrue(event.title, event.title.startsWith("Harbour Lights: Episode"))
            assertEquals(1, event.channelNumber)
            // Every result must end after the moment the query was built, so only programmes still
            // to come or on now are returned.
            assertTrue(event.end > now.millis)
            assertEquals(listOf("Drama"), event.genres!!.toList())
            assertEquals("M", event.rating)
        }
    }
}
