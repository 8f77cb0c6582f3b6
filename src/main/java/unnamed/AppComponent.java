/*
 * Builds the app's dependency graph in the constructor: each field is a javax.inject Provider made
 * from a factory that receives the provider fields it depends on, so fields are assigned in
 * dependency order. Most factories are wrapped in Dagger's DoubleCheck, which builds the object on
 * the first get() and returns that same instance afterwards. This makes Retrofit, the OkHttp
 * clients, the database, the repositories and the Auth0 objects shared by every consumer. The
 * constructor never calls get(), so objects appear only when the accessor methods or
 * injectDrawerActivity pull them, and each pull creates whatever that object needs first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import nz.co.qualatix.channel.network.ChannelService;
import nz.co.qualatix.common.DrawerActivity;
import nz.co.qualatix.database.migration.DatabaseMigrater;
import nz.co.qualatix.event.network.EventService;
import nz.co.qualatix.network.util.NetworkMonitor;
import nz.co.qualatix.prom.network.PromService;
import nz.co.qualatix.register.network.RegisterRestService;
import nz.co.qualatix.remoterecord.network.RemoteRecordService;
import nz.co.qualatix.search.network.SearchEventsSearchService;
import nz.co.qualatix.tandc.network.TandcService;
import nz.co.qualatix.usersession.UserRepo;
import nz.co.qualatix.usersession.network.UserSessionRestService;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The provider fields are public, so code in this package can call get() on them directly and
 * receive the same cached instances the accessor methods return.
 */
public final class AppComponent implements BaseComponent {
    public Provider<ChannelRepository> channelRepositoryProvider;
    public Provider<ProgressListener> progressListenerProvider;
    /**
     * Main Retrofit, built over okHttpClientProvider. The channel, event, tandc, prom and search
     * REST services are created from it. userSessionRetrofitProvider has the same type, so only
     * the field name tells the two apart.
     */
    public Provider<Retrofit> retrofitProvider;
    public Provider<PromotionRepository> promotionRepositoryProvider;
    /**
     * Three fields hold Provider<SharedPreferences>: this one, sessionSharedPreferencesProvider
     * and sharedPreferencesProvider. Each comes from a different factory, so a consumer reads the
     * intended preferences only through the intended field.
     */
    public Provider<SharedPreferences> syncSharedPreferencesProvider;
    public Provider<EventSyncParams> eventSyncParamsProvider;
    public Provider<ChannelService> channelServiceProvider;
    public Provider<NzTimeZoneProvider> nzTimeZoneProviderProvider;
    public Provider<AuthenticationAPIClient> authApiClientProvider;
    public Provider<RemoteConfig> remoteConfigProvider;
    public Provider<ChannelPresenter> channelPresenterProvider;
    public Provider<UserSessionManager> sessionManagerProvider;
    public Provider<ChannelGroupSource> channelGroupSourceProvider;
    public Provider<RemoteRecordService> remoteRecordServiceProvider;
    public Provider<SyncPreferences> syncPreferencesProvider;
    public Provider<Retrofit.Builder> retrofitBuilderProvider;
    public Provider<AppCache> appCacheProvider;
    /**
     * Kept final and passed to the factories that need the application directly: progress
     * listener, Auth0 config, Firebase, data holder and the preference factories.
     */
    public final AppContext appContext;
    public Provider<EpgOpenHelper> epgOpenHelperProvider;
    public Provider<EventsTracker> eventsTrackerProvider;
    public Provider<UserSessionStore> userSessionStoreProvider;
    public Provider<RemoteRecordDao> remoteRecordDaoProvider;
    public Provider<CredentialsManager> credentialsManagerProvider;
    public Provider<EventService.EventRestService> eventRestServiceProvider;
    public Provider<ApolloClientFactory> apolloClientFactoryProvider;
    public Provider<DataHolder> dataHolderProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<SharedPreferences> sessionSharedPreferencesProvider;
    public Provider<SearchEventsSearchService.SearchEventsRestService> searchEventsRestServiceProvider;
    public Provider<UserSessionRestService> userSessionRestServiceProvider;
    public Provider<TandcService> tandcServiceProvider;
    public Provider<TrackingCacheConfig> trackingCacheConfigProvider;
    public Provider<Auth0> authConfigProvider;
    public Provider<EpgDatabase> epgDatabaseProvider;
    public Provider<EventService> eventServiceProvider;
    public Provider<UserRepo> userRepoProvider;
    public Provider<PromService> promServiceProvider;
    public Provider<ReminderStore> reminderStoreProvider;
    public Provider<SearchEventsSearchService> searchEventsSearchServiceProvider;
    public Provider<AuthorizationInterceptor> authorizationInterceptorProvider;
    public Provider<DrawerMenuItemProvider> drawerMenuItemProviderProvider;
    public Provider<RemoteRecordService.RemoteRecordRetrofitService> remoteRecordRetrofitServiceProvider;
    public Provider<InstabugUserSync> instabugUserSyncProvider;
    public Provider<EpgRepository> epgRepositoryProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<TandcRepository> tandcRepositoryProvider;
    /**
     * Second Retrofit, built from the same Retrofit.Builder provider but over
     * okHttpClientAltProvider. The user session, register and remote record REST services come
     * from this one.
     */
    public Provider<Retrofit> userSessionRetrofitProvider;
    public Provider<DatabaseMigrater> databaseMigraterProvider;
    /**
     * Built by OkHttpClientAltFactory, which takes the main okHttpClientProvider as input rather
     * than building a client from scratch.
     */
    public Provider<OkHttpClient> okHttpClientAltProvider;
    public Provider<ProgrammeSettings> programmeSettingsProvider;
    public Provider<ReminderRepository> reminderRepositoryProvider;
    public Provider<Context> contextProvider;
    public Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    public Provider<RegisterRestService> registerRestServiceProvider;
    public Provider<EventSyncController> eventSyncControllerProvider;
    public Provider<ObjectFileHelper> objectFileHelperProvider;
    public Provider<NetworkMonitor> networkMonitorProvider;
    public Provider<RemoteRecordHelper> remoteRecordHelperProvider;
    public Provider<HeadersInterceptor> headersInterceptorProvider;
    public Provider<ConfigDeviceInitializer> configDeviceInitializerProvider;
    public Provider<RequestHeaders> requestHeadersProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<EpgPreferences> epgPreferencesProvider;

    /**
     * authHeaders goes to every network factory (OkHttp, Retrofit and each REST service factory),
     * while appContext feeds the context and preference factories. Each field is assigned once,
     * and only after the fields it reads, because a provider field passed before assignment would
     * still be null.
     */
    public AppComponent(AppContext appContext, AuthHeaders authHeaders) {
        this.appContext = appContext;
        // ApplicationContextFactory wraps appContext. After the wrap, every consumer of
        // contextProvider receives the first Context it returned.
        Provider<Context> contextFactory = new ApplicationContextFactory(appContext);
        // A factory is wrapped in DoubleCheck only if it is not already one, so a provider is never
        // wrapped twice. The ternary lines below follow the same rule.
        if (!(contextFactory instanceof DoubleCheck)) {
            contextFactory = DoubleCheck.provider(contextFactory);
        }
        this.contextProvider = contextFactory;
        // Depends only on the context. The single cached instance is shared by eventSyncController
        // and userRepo.
        Provider<NzTimeZoneProvider> nzTimeZoneProviderFactory = new NzTimeZoneProviderFactory(this.contextProvider);
        this.nzTimeZoneProviderProvider = !(nzTimeZoneProviderFactory instanceof DoubleCheck) ? DoubleCheck.provider(nzTimeZoneProviderFactory) : nzTimeZoneProviderFactory;
        // Cached ProgressListener, later passed to remoteConfig, programmeSettings, userRepo and
        // remoteRecordHelper.
        Provider<ProgressListener> progressListenerFactory = new ProgressListenerFactory(appContext, this.contextProvider);
        if (!(progressListenerFactory instanceof DoubleCheck)) {
            progressListenerFactory = DoubleCheck.provider(progressListenerFactory);
        }
        this.progressListenerProvider = progressListenerFactory;
        // RemoteConfig is built from the context and the progress listener. Many factories below
        // take it, as do registerComponents and injectDrawerActivity, so all of them see one
        // RemoteConfig object.
        Provider<RemoteConfig> remoteConfigFactory = new RemoteConfigFactory(this.contextProvider, this.progressListenerProvider);
        this.remoteConfigProvider = !(remoteConfigFactory instanceof DoubleCheck) ? DoubleCheck.provider(remoteConfigFactory) : remoteConfigFactory;
        // sharedPreferences, deviceInfo, requestHeaders, databaseMigrater, eventSyncParams, both
        // extra SharedPreferences providers, trackingCacheConfig and remoteRecordHelper are stored
        // without the DoubleCheck wrap, unlike the other providers.
        this.sharedPreferencesProvider = new PreferencesProvider(appContext);
        // EpgPreferences is cached even though sharedPreferencesProvider is not. tandcRepository
        // and userRepo therefore share one EpgPreferences.
        Provider epgPreferencesFactory = new EpgPreferencesFactory(this.sharedPreferencesProvider);
        this.epgPreferencesProvider = !(epgPreferencesFactory instanceof DoubleCheck) ? DoubleCheck.provider(epgPreferencesFactory) : epgPreferencesFactory;
        // The Builder is cached, so both RetrofitFactory and UserSessionRetrofitFactory receive
        // the same Retrofit.Builder object.
        Provider<Retrofit.Builder> retrofitBuilderFactory = new RetrofitBuilderFactory(authHeaders);
        this.retrofitBuilderProvider = !(retrofitBuilderFactory instanceof DoubleCheck) ? DoubleCheck.provider(retrofitBuilderFactory) : retrofitBuilderFactory;
        // deviceInfo must be set before requestHeaders, the client, configDeviceInitializer,
        // headersInterceptor, userRepo and instabugUserSync read it.
        this.deviceInfoProvider = new DeviceInfoFactory(this.contextProvider);
        // requestHeaders is not cached here. It feeds both the main OkHttp client and the headers
        // interceptor.
        this.requestHeadersProvider = new RequestHeadersFactory(this.deviceInfoProvider);
        // Main OkHttpClient, built from authHeaders and the request headers. It is also the input
        // of okHttpClientAltProvider.
        Provider<OkHttpClient> okHttpClientFactory = new OkHttpClientFactory(authHeaders, this.requestHeadersProvider);
        if (!(okHttpClientFactory instanceof DoubleCheck)) {
            okHttpClientFactory = DoubleCheck.provider(okHttpClientFactory);
        }
        this.okHttpClientProvider = okHttpClientFactory;
        // Joins the shared builder and the main client. The result is cached, so the five REST
        // services built from retrofitProvider all come from one Retrofit.
        Provider<Retrofit> retrofitFactory = new RetrofitFactory(authHeaders, this.retrofitBuilderProvider, this.okHttpClientProvider);
        if (!(retrofitFactory instanceof DoubleCheck)) {
            retrofitFactory = DoubleCheck.provider(retrofitFactory);
        }
        this.retrofitProvider = retrofitFactory;
        // retrofitFactory here is the same object just stored in this.retrofitProvider, so this matches
        // passing the field.
        Provider<ChannelService> channelServiceFactory = new ChannelServiceFactory(authHeaders, retrofitFactory);
        this.channelServiceProvider = !(channelServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(channelServiceFactory) : channelServiceFactory;
        // Combines remoteConfig and deviceInfo. Both channelPresenter and userSessionStore take
        // this one cached initializer.
        Provider<ConfigDeviceInitializer> configDeviceInitializerFactory = new ConfigDeviceInitializerFactory(this.remoteConfigProvider, this.deviceInfoProvider);
        this.configDeviceInitializerProvider = !(configDeviceInitializerFactory instanceof DoubleCheck) ? DoubleCheck.provider(configDeviceInitializerFactory) : configDeviceInitializerFactory;
        // Start of the Auth0 chain: config, then API client, then credentials manager, each
        // cached. Because credentialsManager gets authConfigProvider directly as well as through
        // the API client, both paths lead to the same Auth0 object.
        Provider<Auth0> authConfigFactory = new AuthConfigFactory(appContext, this.contextProvider);
        if (!(authConfigFactory instanceof DoubleCheck)) {
            authConfigFactory = DoubleCheck.provider(authConfigFactory);
        }
        this.authConfigProvider = authConfigFactory;
        Provider<AuthenticationAPIClient> authApiClientFactory = new AuthApiClientFactory(appContext, this.authConfigProvider);
        if (!(authApiClientFactory instanceof DoubleCheck)) {
            authApiClientFactory = DoubleCheck.provider(authApiClientFactory);
        }
        this.authApiClientProvider = authApiClientFactory;
        Provider<CredentialsManager> credentialsManagerFactory = new CredentialsManagerFactory(this.contextProvider, this.authApiClientProvider, this.authConfigProvider);
        if (!(credentialsManagerFactory instanceof DoubleCheck)) {
            credentialsManagerFactory = DoubleCheck.provider(credentialsManagerFactory);
        }
        this.credentialsManagerProvider = credentialsManagerFactory;
        // Reads the shared credentials manager. Its output goes, with the headers interceptor,
        // into the ApolloClientFactory below.
        Provider<AuthorizationInterceptor> authorizationInterceptorFactory = new AuthorizationInterceptorFactory(this.credentialsManagerProvider);
        this.authorizationInterceptorProvider = !(authorizationInterceptorFactory instanceof DoubleCheck) ? DoubleCheck.provider(authorizationInterceptorFactory) : authorizationInterceptorFactory;
        // SdkVersionFactory.INSTANCE is handed to the factory as is, without a DoubleCheck wrap of
        // its own. Only the resulting HeadersInterceptor is cached.
        Provider<HeadersInterceptor> headersInterceptorFactory = new HeadersInterceptorFactory(this.requestHeadersProvider, SdkVersionFactory.INSTANCE, this.deviceInfoProvider);
        if (!(headersInterceptorFactory instanceof DoubleCheck)) {
            headersInterceptorFactory = DoubleCheck.provider(headersInterceptorFactory);
        }
        this.headersInterceptorProvider = headersInterceptorFactory;
        // One cached ApolloClientFactory is shared by five consumers: channelPresenter,
        // eventService, userRepo, searchEventsSearchService and remoteRecordService. Each of them
        // also receives a REST service or other inputs alongside it.
        Provider<ApolloClientFactory> apolloClientFactoryFactory = new ApolloClientFactoryFactory(this.authorizationInterceptorProvider, this.headersInterceptorProvider);
        if (!(apolloClientFactoryFactory instanceof DoubleCheck)) {
            apolloClientFactoryFactory = DoubleCheck.provider(apolloClientFactoryFactory);
        }
        this.apolloClientFactoryProvider = apolloClientFactoryFactory;
        // The presenter takes remoteConfig, the channel REST service, the device initializer and
        // the Apollo factory. channelRepository later reads it.
        Provider<ChannelPresenter> channelPresenterFactory = new ChannelPresenterFactory(this.remoteConfigProvider, this.channelServiceProvider, this.configDeviceInitializerProvider, this.apolloClientFactoryProvider);
        this.channelPresenterProvider = !(channelPresenterFactory instanceof DoubleCheck) ? DoubleCheck.provider(channelPresenterFactory) : channelPresenterFactory;
        Provider<ObjectFileHelper> objectFileHelperFactory = new ObjectFileHelperFactory(this.contextProvider);
        if (!(objectFileHelperFactory instanceof DoubleCheck)) {
            objectFileHelperFactory = DoubleCheck.provider(objectFileHelperFactory);
        }
        this.objectFileHelperProvider = objectFileHelperFactory;
        // The migrater is not cached here. Its only consumer is EpgOpenHelperFactory, which is
        // cached.
        this.databaseMigraterProvider = new DatabaseMigraterFactory(this.objectFileHelperProvider, this.sharedPreferencesProvider);
        // syncSharedPreferences is separate from sharedPreferences. SyncPreferences is built on
        // it, and ProgrammeSettings on SyncPreferences, so programme settings never read the
        // general preferences through this path.
        this.syncSharedPreferencesProvider = new SyncSharedPreferencesFactory(appContext);
        Provider<SyncPreferences> syncPreferencesFactory = new SyncPreferencesFactory(this.syncSharedPreferencesProvider);
        if (!(syncPreferencesFactory instanceof DoubleCheck)) {
            syncPreferencesFactory = DoubleCheck.provider(syncPreferencesFactory);
        }
        this.syncPreferencesProvider = syncPreferencesFactory;
        Provider<ProgrammeSettings> programmeSettingsFactory = new ProgrammeSettingsFactory(this.syncPreferencesProvider, this.progressListenerProvider);
        if (!(programmeSettingsFactory instanceof DoubleCheck)) {
            programmeSettingsFactory = DoubleCheck.provider(programmeSettingsFactory);
        }
        this.programmeSettingsProvider = programmeSettingsFactory;
        // EpgOpenHelper needs the migrater and programmeSettings. Four factories build on this
        // cached helper: channelGroupSource, epgDatabase, remoteRecordDao and reminderRepository,
        // so they all use one open helper.
        Provider<EpgOpenHelper> epgOpenHelperFactory = new EpgOpenHelperFactory(this.contextProvider, this.databaseMigraterProvider, this.programmeSettingsProvider);
        if (!(epgOpenHelperFactory instanceof DoubleCheck)) {
            epgOpenHelperFactory = DoubleCheck.provider(epgOpenHelperFactory);
        }
        this.epgOpenHelperProvider = epgOpenHelperFactory;
        Provider<ChannelGroupSource> channelGroupSourceFactory = new ChannelGroupSourceFactory(this.epgOpenHelperProvider);
        this.channelGroupSourceProvider = !(channelGroupSourceFactory instanceof DoubleCheck) ? DoubleCheck.provider(channelGroupSourceFactory) : channelGroupSourceFactory;
        // EpgDatabase takes the open helper both directly and through channelGroupSource. Both
        // paths reach the same cached helper.
        Provider<EpgDatabase> epgDatabaseFactory = new EpgDatabaseFactory(this.epgOpenHelperProvider, this.channelGroupSourceProvider);
        if (!(epgDatabaseFactory instanceof DoubleCheck)) {
            epgDatabaseFactory = DoubleCheck.provider(epgDatabaseFactory);
        }
        this.epgDatabaseProvider = epgDatabaseFactory;
        Provider<EpgRepository> epgRepositoryFactory = new EpgRepositoryFactory(this.epgDatabaseProvider);
        this.epgRepositoryProvider = !(epgRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(epgRepositoryFactory) : epgRepositoryFactory;
        // Combines the channel presenter with EpgRepository, which is built on EpgDatabase.
        // drawerMenuItemProvider reads the result.
        Provider<ChannelRepository> channelRepositoryFactory = new ChannelRepositoryFactory(this.channelPresenterProvider, this.epgRepositoryProvider);
        this.channelRepositoryProvider = !(channelRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(channelRepositoryFactory) : channelRepositoryFactory;
        Provider<FirebaseAnalytics> firebaseAnalyticsFactory = new FirebaseAnalyticsFactory(appContext, this.contextProvider);
        if (!(firebaseAnalyticsFactory instanceof DoubleCheck)) {
            firebaseAnalyticsFactory = DoubleCheck.provider(firebaseAnalyticsFactory);
        }
        this.firebaseAnalyticsProvider = firebaseAnalyticsFactory;
        // EventsTracker wraps the cached FirebaseAnalytics, the same instance getFirebaseAnalytics
        // returns.
        Provider<EventsTracker> eventsTrackerFactory = new EventsTrackerFactory(this.firebaseAnalyticsProvider);
        this.eventsTrackerProvider = !(eventsTrackerFactory instanceof DoubleCheck) ? DoubleCheck.provider(eventsTrackerFactory) : eventsTrackerFactory;
        // REST interface created from the main Retrofit. It is cached, so EventService receives
        // the same interface object on every creation.
        Provider<EventService.EventRestService> eventRestServiceFactory = new EventRestServiceFactory(authHeaders, this.retrofitProvider);
        if (!(eventRestServiceFactory instanceof DoubleCheck)) {
            eventRestServiceFactory = DoubleCheck.provider(eventRestServiceFactory);
        }
        this.eventRestServiceProvider = eventRestServiceFactory;
        // EventService combines the event REST service, remoteConfig and the Apollo factory.
        Provider<EventService> eventServiceFactory = new EventServiceFactory(this.eventRestServiceProvider, this.remoteConfigProvider, this.apolloClientFactoryProvider);
        this.eventServiceProvider = !(eventServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(eventServiceFactory) : eventServiceFactory;
        // Not cached here. Its only consumer is eventSyncController, which is cached.
        this.eventSyncParamsProvider = new EventSyncParamsFactory(this.programmeSettingsProvider, this.remoteConfigProvider);
        Provider<NetworkMonitor> networkMonitorFactory = new NetworkMonitorFactory(this.contextProvider);
        this.networkMonitorProvider = !(networkMonitorFactory instanceof DoubleCheck) ? DoubleCheck.provider(networkMonitorFactory) : networkMonitorFactory;
        // Takes seven providers, so the first get() on it builds the context, event service,
        // database chain, time zone, programme settings, sync params and network monitor if they
        // do not exist yet.
        Provider<EventSyncController> eventSyncControllerFactory = new EventSyncControllerFactory(this.contextProvider, this.eventServiceProvider, this.epgDatabaseProvider, this.nzTimeZoneProviderProvider, this.programmeSettingsProvider, this.eventSyncParamsProvider, this.networkMonitorProvider);
        this.eventSyncControllerProvider = !(eventSyncControllerFactory instanceof DoubleCheck) ? DoubleCheck.provider(eventSyncControllerFactory) : eventSyncControllerFactory;
        Provider<TandcService> tandcServiceFactory = new TandcServiceFactory(authHeaders, this.retrofitProvider);
        this.tandcServiceProvider = !(tandcServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(tandcServiceFactory) : tandcServiceFactory;
        Provider<TandcRepository> tandcRepositoryFactory = new TandcRepositoryFactory(this.epgPreferencesProvider, this.tandcServiceProvider, this.remoteConfigProvider);
        this.tandcRepositoryProvider = !(tandcRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(tandcRepositoryFactory) : tandcRepositoryFactory;
        // DataHolder is built from appContext alone.
        Provider<DataHolder> dataHolderFactory = new DataHolderFactory(appContext);
        this.dataHolderProvider = !(dataHolderFactory instanceof DoubleCheck) ? DoubleCheck.provider(dataHolderFactory) : dataHolderFactory;
        // Not cached here. Its only consumer is the session manager.
        this.sessionSharedPreferencesProvider = new SessionSharedPreferencesFactory(appContext);
        Provider<OkHttpClient> okHttpClientAltFactory = new OkHttpClientAltFactory(authHeaders, this.okHttpClientProvider);
        this.okHttpClientAltProvider = !(okHttpClientAltFactory instanceof DoubleCheck) ? DoubleCheck.provider(okHttpClientAltFactory) : okHttpClientAltFactory;
        // Reuses the shared builder provider but pairs it with the alternate client, giving the
        // second Retrofit instance.
        Provider<Retrofit> userSessionRetrofitFactory = new UserSessionRetrofitFactory(authHeaders, this.retrofitBuilderProvider, this.okHttpClientAltProvider);
        if (!(userSessionRetrofitFactory instanceof DoubleCheck)) {
            userSessionRetrofitFactory = DoubleCheck.provider(userSessionRetrofitFactory);
        }
        this.userSessionRetrofitProvider = userSessionRetrofitFactory;
        Provider<UserSessionRestService> userSessionRestServiceFactory = new UserSessionRestServiceFactory(authHeaders, this.userSessionRetrofitProvider);
        if (!(userSessionRestServiceFactory instanceof DoubleCheck)) {
            userSessionRestServiceFactory = DoubleCheck.provider(userSessionRestServiceFactory);
        }
        this.userSessionRestServiceProvider = userSessionRestServiceFactory;
        // UserSessionStore combines the user session REST service, remoteConfig and the device
        // initializer.
        Provider<UserSessionStore> userSessionStoreFactory = new UserSessionStoreFactory(this.userSessionRestServiceProvider, this.remoteConfigProvider, this.configDeviceInitializerProvider);
        this.userSessionStoreProvider = !(userSessionStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(userSessionStoreFactory) : userSessionStoreFactory;
        // UserRepo takes nine providers, spanning preferences, session store, device info, time
        // zone, progress listener, Apollo and all three Auth0 objects. It is cached, and many
        // later factories and both injection methods share this one instance.
        Provider<UserRepo> userRepoFactory = new UserRepoFactory(this.epgPreferencesProvider, this.userSessionStoreProvider, this.deviceInfoProvider, this.nzTimeZoneProviderProvider, this.progressListenerProvider, this.apolloClientFactoryProvider, this.credentialsManagerProvider, this.authConfigProvider, this.authApiClientProvider);
        this.userRepoProvider = !(userRepoFactory instanceof DoubleCheck) ? DoubleCheck.provider(userRepoFactory) : userRepoFactory;
        // RemoteRecordDao needs both the open helper and userRepo, so its first creation also
        // builds the user side of the graph.
        Provider<RemoteRecordDao> remoteRecordDaoFactory = new RemoteRecordDaoFactory(this.epgOpenHelperProvider, this.userRepoProvider);
        this.remoteRecordDaoProvider = !(remoteRecordDaoFactory instanceof DoubleCheck) ? DoubleCheck.provider(remoteRecordDaoFactory) : remoteRecordDaoFactory;
        // sessionManager reads sessionSharedPreferences and sharedPreferences together. Swapping
        // the two arguments would compile, since both have the same type.
        Provider<UserSessionManager> sessionManagerFactory = new SessionManagerFactory(this.sessionSharedPreferencesProvider, this.sharedPreferencesProvider, this.remoteRecordDaoProvider, this.userRepoProvider, this.programmeSettingsProvider, this.epgDatabaseProvider);
        this.sessionManagerProvider = !(sessionManagerFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionManagerFactory) : sessionManagerFactory;
        // AppCacheFactory is a single shared INSTANCE, not created per component. It gets the same
        // DoubleCheck wrap as the rest.
        Provider<AppCache> appCacheFactory = AppCacheFactory.INSTANCE;
        this.appCacheProvider = !(appCacheFactory instanceof DoubleCheck) ? DoubleCheck.provider(appCacheFactory) : appCacheFactory;
        Provider<PromService> promServiceFactory = new PromServiceFactory(authHeaders, this.retrofitProvider);
        this.promServiceProvider = !(promServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(promServiceFactory) : promServiceFactory;
        // PromotionRepository combines the database, the cached PromService and remoteConfig.
        // drawerMenuItemProvider and injectDrawerActivity share it.
        Provider<PromotionRepository> promotionRepositoryFactory = new PromotionRepositoryFactory(this.epgDatabaseProvider, this.promServiceProvider, this.remoteConfigProvider);
        this.promotionRepositoryProvider = !(promotionRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(promotionRepositoryFactory) : promotionRepositoryFactory;
        // InstabugUserSync reads userRepo and deviceInfo.
        Provider<InstabugUserSync> instabugUserSyncFactory = new InstabugUserSyncFactory(this.userRepoProvider, this.deviceInfoProvider);
        this.instabugUserSyncProvider = !(instabugUserSyncFactory instanceof DoubleCheck) ? DoubleCheck.provider(instabugUserSyncFactory) : instabugUserSyncFactory;
        // ReminderRepository is built on the open helper only. reminderStore, reminderMenuBuilder
        // and the drawer share it.
        Provider<ReminderRepository> reminderRepositoryFactory = new ReminderRepositoryFactory(this.epgOpenHelperProvider);
        this.reminderRepositoryProvider = !(reminderRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(reminderRepositoryFactory) : reminderRepositoryFactory;
        // The menu provider sits on top of the promotion repository, the channel repository and
        // userRepo. Its first get() can therefore create much of the channel and user graph.
        Provider<DrawerMenuItemProvider> drawerMenuItemProviderFactory = new DrawerMenuItemProviderFactory(this.promotionRepositoryProvider, this.channelRepositoryProvider, this.userRepoProvider);
        this.drawerMenuItemProviderProvider = !(drawerMenuItemProviderFactory instanceof DoubleCheck) ? DoubleCheck.provider(drawerMenuItemProviderFactory) : drawerMenuItemProviderFactory;
        // The register REST interface comes from the user session Retrofit, not the main one.
        Provider<RegisterRestService> registerRestServiceFactory = new RegisterRestServiceFactory(authHeaders, this.userSessionRetrofitProvider);
        this.registerRestServiceProvider = !(registerRestServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(registerRestServiceFactory) : registerRestServiceFactory;
        // ReminderStore combines the database, the reminder repository and the remote record DAO.
        Provider<ReminderStore> reminderStoreFactory = new ReminderStoreFactory(this.epgDatabaseProvider, this.reminderRepositoryProvider, this.remoteRecordDaoProvider);
        this.reminderStoreProvider = !(reminderStoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(reminderStoreFactory) : reminderStoreFactory;
        Provider<SearchEventsSearchService.SearchEventsRestService> searchEventsRestServiceFactory = new SearchEventsRestServiceFactory(authHeaders, this.retrofitProvider);
        if (!(searchEventsRestServiceFactory instanceof DoubleCheck)) {
            searchEventsRestServiceFactory = DoubleCheck.provider(searchEventsRestServiceFactory);
        }
        this.searchEventsRestServiceProvider = searchEventsRestServiceFactory;
        // The search service pairs the REST interface with remoteConfig and the Apollo factory,
        // the same three-input shape as EventService.
        Provider<SearchEventsSearchService> searchEventsSearchServiceFactory = new SearchEventsSearchServiceFactory(this.searchEventsRestServiceProvider, this.remoteConfigProvider, this.apolloClientFactoryProvider);
        this.searchEventsSearchServiceProvider = !(searchEventsSearchServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(searchEventsSearchServiceFactory) : searchEventsSearchServiceFactory;
        // Built from the user session Retrofit, like the register and user session services.
        Provider<RemoteRecordService.RemoteRecordRetrofitService> remoteRecordRetrofitServiceFactory = new RemoteRecordRetrofitServiceFactory(authHeaders, this.userSessionRetrofitProvider);
        if (!(remoteRecordRetrofitServiceFactory instanceof DoubleCheck)) {
            remoteRecordRetrofitServiceFactory = DoubleCheck.provider(remoteRecordRetrofitServiceFactory);
        }
        this.remoteRecordRetrofitServiceProvider = remoteRecordRetrofitServiceFactory;
        // RemoteRecordService adds userRepo to the REST interface, remoteConfig and the Apollo
        // factory.
        Provider<RemoteRecordService> remoteRecordServiceFactory = new RemoteRecordServiceFactory(this.remoteRecordRetrofitServiceProvider, this.remoteConfigProvider, this.userRepoProvider, this.apolloClientFactoryProvider);
        this.remoteRecordServiceProvider = !(remoteRecordServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(remoteRecordServiceFactory) : remoteRecordServiceFactory;
        // Not cached here. It combines appCache and eventsTracker, and its only consumer is
        // remoteRecordHelper.
        this.trackingCacheConfigProvider = new TrackingCacheConfigFactory(this.appCacheProvider, this.eventsTrackerProvider);
        // Assigned last, so it can read any field above. No other provider in this component takes
        // it as input.
        this.remoteRecordHelperProvider = new RemoteRecordHelperFactory(this.remoteRecordServiceProvider, this.userRepoProvider, this.trackingCacheConfigProvider, this.remoteRecordDaoProvider, this.progressListenerProvider, this.epgDatabaseProvider);
    }

    /**
     * The first call creates FirebaseAnalytics through FirebaseAnalyticsFactory. Later calls
     * return that same object, which eventsTracker also holds.
     */
    public FirebaseAnalytics getFirebaseAnalytics() {
        return this.firebaseAnalyticsProvider.get();
    }

    /**
     * Builds a new RegisterComponents on each call. Its four arguments are cached and shared with
     * the rest of the graph, including the user session Retrofit path behind the register service.
     */
    public final RegisterComponents registerComponents() {
        return new RegisterComponents(this.registerRestServiceProvider.get(), this.remoteConfigProvider.get(), this.userRepoProvider.get(), this.credentialsManagerProvider.get());
    }

    /**
     * Builds a new ReminderMenuBuilder on each call. The appCache and reminderRepository inside it
     * are the shared cached instances.
     */
    public final ReminderMenuBuilder reminderMenuBuilder() {
        return new ReminderMenuBuilder(this.appCacheProvider.get(), this.reminderRepositoryProvider.get());
    }

    /**
     * Fills the activity's fields from the providers, so it must run before the activity reads
     * them. The first call may build large parts of the graph, because userRepo, the drawer menu
     * provider and the database pull in their own dependencies. A repeated call reassigns the same
     * shared instances.
     */
    public void injectDrawerActivity(DrawerActivity drawerActivity) {
        drawerActivity.userRepo = this.userRepoProvider.get();
        drawerActivity.eventsTracker = this.eventsTrackerProvider.get();
        drawerActivity.appCache = this.appCacheProvider.get();
        drawerActivity.promotionRepository = this.promotionRepositoryProvider.get();
        drawerActivity.instabugUserSync = this.instabugUserSyncProvider.get();
        drawerActivity.reminderRepository = this.reminderRepositoryProvider.get();
        drawerActivity.remoteRecordDao = this.remoteRecordDaoProvider.get();
        // On the first call this get() creates and caches the DataHolder. The returned value is
        // not assigned to the activity.
        this.dataHolderProvider.get();
        drawerActivity.drawerMenuItemProvider = this.drawerMenuItemProviderProvider.get();
        drawerActivity.remoteConfig = this.remoteConfigProvider.get();
        drawerActivity.epgDatabase = this.epgDatabaseProvider.get();
        // Unlike the other fields, this one gets a new ReminderMenuBuilder on each injection.
        drawerActivity.reminderMenuBuilder = reminderMenuBuilder();
    }
}
