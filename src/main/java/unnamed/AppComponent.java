package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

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

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Wires the app's object graph. Each field holds a provider, and consumers receive the provider
 * itself rather than an instance, so the object is produced only when get() is called.
 */
public final class AppComponent implements AppGraph {
    public kv0<ChannelRepository> channelRepository;
    public kv0<ProgressListener> progressListener;
    public kv0<Retrofit> retrofit;
    public kv0<EpgRepository2> epgRepository2;
    public kv0<SharedPreferences> sharedPreferencesAlt;
    public kv0<EventSyncParams> eventSyncParams;
    public kv0<ChannelService> channelService;
    public kv0<NzTimeZoneProvider> nzTimeZoneProvider;
    public kv0<cp> authApiClient;
    public kv0<RemoteConfig> remoteConfig;
    public kv0<ChannelPresenter> channelPresenter;
    public kv0<SessionManager> sessionManager;
    public kv0<ChannelGroupSource> channelGroupSource;
    public kv0<RemoteRecordService> remoteRecordService;
    public kv0<SyncPreferences> syncPreferences;
    public kv0<Retrofit.Builder> retrofitBuilder;
    public kv0<AppCache> appCache;
    public final AppContext wrapper;
    public kv0<EpgOpenHelper> epgOpenHelper;
    public kv0<EventsTracker> eventsTracker;
    public kv0<UserSessionStore> userSessionStore;
    public kv0<RemoteRecordDao> remoteRecordDao;
    public kv0<CredentialsManager> credentialsManager;
    public kv0<EventService.EventRestService> eventRestService;
    public kv0<ApolloClientFactory> apolloClientFactory;
    public kv0<DataHolder> dataHolder;
    public kv0<DeviceInfo> deviceInfo;
    public kv0<SharedPreferences> sharedPreferencesSecond;
    public kv0<SearchEventsSearchService.SearchEventsRestService> searchEventsRestService;
    public kv0<UserSessionRestService> userSessionRestService;
    public kv0<TandcService> tandcService;
    public kv0<TrackingCacheConfig> trackingCacheConfig;
    public kv0<ap> authConfigProvider;
    public kv0<EpgDatabase> epgDatabase;
    public kv0<EventService> eventService;
    public kv0<UserRepo> userRepo;
    public kv0<PromService> promService;
    public kv0<ReminderStore> reminderStore;
    public kv0<SearchEventsSearchService> searchEventsSearchService;
    public kv0<AuthorizationInterceptor> authorizationInterceptor;
    public kv0<DrawerMenuItemProvider> drawerMenuItemProvider;
    public kv0<RemoteRecordService.RemoteRecordRetrofitService> remoteRecordRetrofitService;
    public kv0<InstabugUserSync> instabugUserSync;
    public kv0<EpgRepository> epgRepository;
    public kv0<OkHttpClient> okHttpClient;
    public kv0<TandcRepository> tandcRepository;
    public kv0<Retrofit> userSessionRetrofit;
    public kv0<DatabaseMigrater> databaseMigrater;
    public kv0<OkHttpClient> okHttpClientAlt;
    public kv0<ProgrammeSettings> programmeSettings;
    public kv0<ReminderRepository> reminderRepository;
    public kv0<Context> context;
    public kv0<FirebaseAnalytics> firebaseAnalytics;
    public kv0<RegisterRestService> registerRestService;
    public kv0<EventSyncController> eventSyncController;
    public kv0<ObjectFileHelper> objectFileHelper;
    public kv0<NetworkMonitor> networkMonitor;
    public kv0<RemoteRecordHelper> remoteRecordHelper;
    public kv0<HeadersInterceptor> headersInterceptor;
    public kv0<ConfigDeviceInitializer> configDeviceInitializer;
    public kv0<RequestHeaders> headerProvider;
    public kv0<SharedPreferences> sharedPreferences;
    public kv0<EpgPreferences> epgPreferences;

    /**
     * Field order matters. Each factory receives the current field value when it is built, so a
     * field used before its own assignment line is passed as null. For example, userRepo must be
     * assigned before remoteRecordDao, sessionManager and remoteRecordHelper.
     */
    public AppComponent(AppContext appContext, AuthHeaders authHeaders, AppComponent$Builder builder) {
        this.wrapper = appContext;
        kv0<Context> contextFactory = new ApplicationContextFactory(appContext);
        Object obj = kh0.a;
        // A factory is wrapped in kh0 only if it is not already one, so a provider is never
        // wrapped twice. The ternary lines below follow the same rule.
        if (!(contextFactory instanceof kh0)) {
            contextFactory = new kh0<>(contextFactory);
        }
        this.context = contextFactory;
        kv0<NzTimeZoneProvider> nzTimeZoneProviderFactory = new NzTimeZoneProviderFactory(this.context);
        this.nzTimeZoneProvider = !(nzTimeZoneProviderFactory instanceof kh0) ? new kh0<>(nzTimeZoneProviderFactory) : nzTimeZoneProviderFactory;
        kv0<ProgressListener> progressListenerFactory = new ProgressListenerFactory(appContext, this.context);
        if (!(progressListenerFactory instanceof kh0)) {
            progressListenerFactory = new kh0<>(progressListenerFactory);
        }
        this.progressListener = progressListenerFactory;
        kv0<RemoteConfig> remoteConfigFactory = new RemoteConfigFactory(this.context, this.progressListener);
        this.remoteConfig = !(remoteConfigFactory instanceof kh0) ? new kh0<>(remoteConfigFactory) : remoteConfigFactory;
        // sharedPreferences, deviceInfo, headerProvider, databaseMigrater, eventSyncParams, both
        // extra SharedPreferences providers, trackingCacheConfig and remoteRecordHelper are stored
        // without the kh0 wrap, unlike the other providers.
        this.sharedPreferences = new PreferencesProvider(appContext);
        kv0 epgPreferencesFactory = new EpgPreferencesFactory(this.sharedPreferences);
        this.epgPreferences = !(epgPreferencesFactory instanceof kh0) ? new kh0<>(epgPreferencesFactory) : epgPreferencesFactory;
        kv0<Retrofit.Builder> retrofitBuilderFactory = new RetrofitBuilderFactory(authHeaders);
        this.retrofitBuilder = !(retrofitBuilderFactory instanceof kh0) ? new kh0<>(retrofitBuilderFactory) : retrofitBuilderFactory;
        // deviceInfo must be set before headerProvider, the client, configDeviceInitializer,
        // headersInterceptor, userRepo and instabugUserSync read it.
        this.deviceInfo = new ContextFactory(this.context);
        this.headerProvider = new RequestHeadersFactory(this.deviceInfo);
        kv0<OkHttpClient> okHttpClientFactory = new OkHttpClientFactory(authHeaders, this.headerProvider);
        if (!(okHttpClientFactory instanceof kh0)) {
            okHttpClientFactory = new kh0<>(okHttpClientFactory);
        }
        this.okHttpClient = okHttpClientFactory;
        // The main Retrofit uses okHttpClient. Channel, event, terms, prom and search services
        // hang off it.
        kv0<Retrofit> retrofitFactory = new RetrofitFactory(authHeaders, this.retrofitBuilder, this.okHttpClient);
        if (!(retrofitFactory instanceof kh0)) {
            retrofitFactory = new kh0<>(retrofitFactory);
        }
        this.retrofit = retrofitFactory;
        // retrofitFactory here is the same object just stored in this.retrofit, so this matches
        // passing the field.
        kv0<ChannelService> channelServiceFactory = new ChannelServiceFactory(authHeaders, retrofitFactory);
        this.channelService = !(channelServiceFactory instanceof kh0) ? new kh0<>(channelServiceFactory) : channelServiceFactory;
        kv0<ConfigDeviceInitializer> configDeviceInitializerFactory = new ConfigDeviceInitializerFactory(this.remoteConfig, this.deviceInfo);
        this.configDeviceInitializer = !(configDeviceInitializerFactory instanceof kh0) ? new kh0<>(configDeviceInitializerFactory) : configDeviceInitializerFactory;
        kv0<ap> authConfigFactory = new AuthConfigFactory(appContext, this.context);
        if (!(authConfigFactory instanceof kh0)) {
            authConfigFactory = new kh0<>(authConfigFactory);
        }
        this.authConfigProvider = authConfigFactory;
        kv0<cp> authApiClientFactory = new AuthApiClientFactory(appContext, this.authConfigProvider);
        if (!(authApiClientFactory instanceof kh0)) {
            authApiClientFactory = new kh0<>(authApiClientFactory);
        }
        this.authApiClient = authApiClientFactory;
        // credentialsManager needs authApiClient and authConfigProvider already set. Both are
        // built just above from appContext and context.
        kv0<CredentialsManager> credentialsManagerFactory = new CredentialsManagerFactory(this.context, this.authApiClient, this.authConfigProvider);
        if (!(credentialsManagerFactory instanceof kh0)) {
            credentialsManagerFactory = new kh0<>(credentialsManagerFactory);
        }
        this.credentialsManager = credentialsManagerFactory;
        kv0<AuthorizationInterceptor> authorizationInterceptorFactory = new AuthorizationInterceptorFactory(this.credentialsManager);
        this.authorizationInterceptor = !(authorizationInterceptorFactory instanceof kh0) ? new kh0<>(authorizationInterceptorFactory) : authorizationInterceptorFactory;
        kv0<HeadersInterceptor> headersInterceptorFactory = new HeadersInterceptorFactory(this.headerProvider, HeaderDefaultsFactory.INSTANCE, this.deviceInfo);
        if (!(headersInterceptorFactory instanceof kh0)) {
            headersInterceptorFactory = new kh0<>(headersInterceptorFactory);
        }
        this.headersInterceptor = headersInterceptorFactory;
        // The Apollo factory takes the authorization and headers interceptors, so both must be
        // assigned first. Channel, event, search, remote record and user services all share it.
        kv0<ApolloClientFactory> apolloClientFactoryFactory = new ApolloClientFactoryFactory(this.authorizationInterceptor, this.headersInterceptor);
        if (!(apolloClientFactoryFactory instanceof kh0)) {
            apolloClientFactoryFactory = new kh0<>(apolloClientFactoryFactory);
        }
        this.apolloClientFactory = apolloClientFactoryFactory;
        kv0<ChannelPresenter> channelPresenterFactory = new ChannelPresenterFactory(this.remoteConfig, this.channelService, this.configDeviceInitializer, this.apolloClientFactory);
        this.channelPresenter = !(channelPresenterFactory instanceof kh0) ? new kh0<>(channelPresenterFactory) : channelPresenterFactory;
        kv0<ObjectFileHelper> objectFileHelperFactory = new ObjectFileHelperFactory(this.context);
        if (!(objectFileHelperFactory instanceof kh0)) {
            objectFileHelperFactory = new kh0<>(objectFileHelperFactory);
        }
        this.objectFileHelper = objectFileHelperFactory;
        // The migrater reads the same sharedPreferences provider as epgPreferences and
        // sessionManager.
        this.databaseMigrater = new DatabaseMigraterFactory(this.objectFileHelper, this.sharedPreferences);
        this.sharedPreferencesAlt = new SharedPreferencesAltFactory(appContext);
        kv0<SyncPreferences> syncPreferencesFactory = new SyncPreferencesFactory(this.sharedPreferencesAlt);
        if (!(syncPreferencesFactory instanceof kh0)) {
            syncPreferencesFactory = new kh0<>(syncPreferencesFactory);
        }
        this.syncPreferences = syncPreferencesFactory;
        kv0<ProgrammeSettings> programmeSettingsFactory = new ProgrammeSettingsFactory(this.syncPreferences, this.progressListener);
        if (!(programmeSettingsFactory instanceof kh0)) {
            programmeSettingsFactory = new kh0<>(programmeSettingsFactory);
        }
        this.programmeSettings = programmeSettingsFactory;
        // The open helper needs databaseMigrater and programmeSettings first. channelGroupSource,
        // epgDatabase, remoteRecordDao and reminderRepository all depend on it.
        kv0<EpgOpenHelper> epgOpenHelperFactory = new EpgOpenHelperFactory(this.context, this.databaseMigrater, this.programmeSettings);
        if (!(epgOpenHelperFactory instanceof kh0)) {
            epgOpenHelperFactory = new kh0<>(epgOpenHelperFactory);
        }
        this.epgOpenHelper = epgOpenHelperFactory;
        kv0<ChannelGroupSource> channelGroupSourceFactory = new ChannelGroupSourceFactory(this.epgOpenHelper);
        this.channelGroupSource = !(channelGroupSourceFactory instanceof kh0) ? new kh0<>(channelGroupSourceFactory) : channelGroupSourceFactory;
        // epgDatabase needs both epgOpenHelper and channelGroupSource, and channelGroupSource
        // itself needs epgOpenHelper. Keep this line after both.
        kv0<EpgDatabase> epgDatabaseFactory = new EpgDatabaseFactory(this.epgOpenHelper, this.channelGroupSource);
        if (!(epgDatabaseFactory instanceof kh0)) {
            epgDatabaseFactory = new kh0<>(epgDatabaseFactory);
        }
        this.epgDatabase = epgDatabaseFactory;
        kv0<EpgRepository> epgRepositoryFactory = new EpgRepositoryFactory(this.epgDatabase);
        this.epgRepository = !(epgRepositoryFactory instanceof kh0) ? new kh0<>(epgRepositoryFactory) : epgRepositoryFactory;
        kv0<ChannelRepository> channelRepositoryFactory = new ChannelRepositoryFactory(this.channelPresenter, this.epgRepository);
        this.channelRepository = !(channelRepositoryFactory instanceof kh0) ? new kh0<>(channelRepositoryFactory) : channelRepositoryFactory;
        kv0<FirebaseAnalytics> firebaseAnalyticsFactory = new FirebaseAnalyticsFactory(appContext, this.context);
        if (!(firebaseAnalyticsFactory instanceof kh0)) {
            firebaseAnalyticsFactory = new kh0<>(firebaseAnalyticsFactory);
        }
        this.firebaseAnalytics = firebaseAnalyticsFactory;
        kv0<EventsTracker> eventsTrackerFactory = new EventsTrackerFactory(this.firebaseAnalytics);
        this.eventsTracker = !(eventsTrackerFactory instanceof kh0) ? new kh0<>(eventsTrackerFactory) : eventsTrackerFactory;
        kv0<EventService.EventRestService> eventRestServiceFactory = new EventRestServiceFactory(authHeaders, this.retrofit);
        if (!(eventRestServiceFactory instanceof kh0)) {
            eventRestServiceFactory = new kh0<>(eventRestServiceFactory);
        }
        this.eventRestService = eventRestServiceFactory;
        kv0<EventService> eventServiceFactory = new EventServiceFactory(this.eventRestService, this.remoteConfig, this.apolloClientFactory);
        this.eventService = !(eventServiceFactory instanceof kh0) ? new kh0<>(eventServiceFactory) : eventServiceFactory;
        this.eventSyncParams = new EventSyncParamsFactory(this.programmeSettings, this.remoteConfig);
        kv0<NetworkMonitor> networkMonitorFactory = new NetworkMonitorFactory(this.context);
        this.networkMonitor = !(networkMonitorFactory instanceof kh0) ? new kh0<>(networkMonitorFactory) : networkMonitorFactory;
        // The sync controller pulls from seven providers. All of them, including eventSyncParams
        // and networkMonitor, must be assigned above this line.
        kv0<EventSyncController> eventSyncControllerFactory = new EventSyncControllerFactory(this.context, this.eventService, this.epgDatabase, this.nzTimeZoneProvider, this.programmeSettings, this.eventSyncParams, this.networkMonitor);
        this.eventSyncController = !(eventSyncControllerFactory instanceof kh0) ? new kh0<>(eventSyncControllerFactory) : eventSyncControllerFactory;
        kv0<TandcService> tandcServiceFactory = new TandcServiceFactory(authHeaders, this.retrofit);
        this.tandcService = !(tandcServiceFactory instanceof kh0) ? new kh0<>(tandcServiceFactory) : tandcServiceFactory;
        kv0<TandcRepository> tandcRepositoryFactory = new TandcRepositoryFactory(this.epgPreferences, this.tandcService, this.remoteConfig);
        this.tandcRepository = !(tandcRepositoryFactory instanceof kh0) ? new kh0<>(tandcRepositoryFactory) : tandcRepositoryFactory;
        kv0<DataHolder> dataHolderFactory = new DataHolderFactory(appContext);
        this.dataHolder = !(dataHolderFactory instanceof kh0) ? new kh0<>(dataHolderFactory) : dataHolderFactory;
        this.sharedPreferencesSecond = new SharedPreferencesSecondFactory(appContext);
        // The second client is derived from okHttpClient, so okHttpClient must exist before this
        // line.
        kv0<OkHttpClient> okHttpClientAltFactory = new OkHttpClientAltFactory(authHeaders, this.okHttpClient);
        this.okHttpClientAlt = !(okHttpClientAltFactory instanceof kh0) ? new kh0<>(okHttpClientAltFactory) : okHttpClientAltFactory;
        // The user-session Retrofit shares retrofitBuilder with the main one but uses
        // okHttpClientAlt. Session, register and remote record services use it.
        kv0<Retrofit> userSessionRetrofitFactory = new UserSessionRetrofitFactory(authHeaders, this.retrofitBuilder, this.okHttpClientAlt);
        if (!(userSessionRetrofitFactory instanceof kh0)) {
            userSessionRetrofitFactory = new kh0<>(userSessionRetrofitFactory);
        }
        this.userSessionRetrofit = userSessionRetrofitFactory;
        kv0<UserSessionRestService> userSessionRestServiceFactory = new UserSessionRestServiceFactory(authHeaders, this.userSessionRetrofit);
        if (!(userSessionRestServiceFactory instanceof kh0)) {
            userSessionRestServiceFactory = new kh0<>(userSessionRestServiceFactory);
        }
        this.userSessionRestService = userSessionRestServiceFactory;
        kv0<UserSessionStore> userSessionStoreFactory = new UserSessionStoreFactory(this.userSessionRestService, this.remoteConfig, this.configDeviceInitializer);
        this.userSessionStore = !(userSessionStoreFactory instanceof kh0) ? new kh0<>(userSessionStoreFactory) : userSessionStoreFactory;
        // userRepo has nine dependencies spanning preferences, session, auth and Apollo. Every one
        // of them must be assigned above.
        kv0<UserRepo> userRepoFactory = new UserRepoFactory(this.epgPreferences, this.userSessionStore, this.deviceInfo, this.nzTimeZoneProvider, this.progressListener, this.apolloClientFactory, this.credentialsManager, this.authConfigProvider, this.authApiClient);
        this.userRepo = !(userRepoFactory instanceof kh0) ? new kh0<>(userRepoFactory) : userRepoFactory;
        kv0<RemoteRecordDao> remoteRecordDaoFactory = new RemoteRecordDaoFactory(this.epgOpenHelper, this.userRepo);
        this.remoteRecordDao = !(remoteRecordDaoFactory instanceof kh0) ? new kh0<>(remoteRecordDaoFactory) : remoteRecordDaoFactory;
        // sessionManager reads sharedPreferencesSecond and sharedPreferences together. Swapping
        // the two arguments would compile, since both have the same type.
        kv0<SessionManager> sessionManagerFactory = new SessionManagerFactory(this.sharedPreferencesSecond, this.sharedPreferences, this.remoteRecordDao, this.userRepo, this.programmeSettings, this.epgDatabase);
        this.sessionManager = !(sessionManagerFactory instanceof kh0) ? new kh0<>(sessionManagerFactory) : sessionManagerFactory;
        // AppCacheFactory is a single shared INSTANCE, not created per component. It gets the same
        // kh0 wrap as the rest.
        kv0<AppCache> appCacheFactory = AppCacheFactory.INSTANCE;
        this.appCache = !(appCacheFactory instanceof kh0) ? new kh0<>(appCacheFactory) : appCacheFactory;
        kv0<PromService> promServiceFactory = new PromServiceFactory(authHeaders, this.retrofit);
        this.promService = !(promServiceFactory instanceof kh0) ? new kh0<>(promServiceFactory) : promServiceFactory;
        kv0<EpgRepository2> epgRepository2Factory = new EpgRepository2Factory(this.epgDatabase, this.promService, this.remoteConfig);
        this.epgRepository2 = !(epgRepository2Factory instanceof kh0) ? new kh0<>(epgRepository2Factory) : epgRepository2Factory;
        kv0<InstabugUserSync> instabugUserSyncFactory = new InstabugUserSyncFactory(this.userRepo, this.deviceInfo);
        this.instabugUserSync = !(instabugUserSyncFactory instanceof kh0) ? new kh0<>(instabugUserSyncFactory) : instabugUserSyncFactory;
        kv0<ReminderRepository> reminderRepositoryFactory = new ReminderRepositoryFactory(this.epgOpenHelper);
        this.reminderRepository = !(reminderRepositoryFactory instanceof kh0) ? new kh0<>(reminderRepositoryFactory) : reminderRepositoryFactory;
        kv0<DrawerMenuItemProvider> drawerMenuItemProviderFactory = new DrawerMenuItemProviderFactory(this.epgRepository2, this.channelRepository, this.userRepo);
        this.drawerMenuItemProvider = !(drawerMenuItemProviderFactory instanceof kh0) ? new kh0<>(drawerMenuItemProviderFactory) : drawerMenuItemProviderFactory;
        kv0<RegisterRestService> registerRestServiceFactory = new RegisterRestServiceFactory(authHeaders, this.userSessionRetrofit);
        this.registerRestService = !(registerRestServiceFactory instanceof kh0) ? new kh0<>(registerRestServiceFactory) : registerRestServiceFactory;
        // reminderStore combines the database, the reminder repository and remote records, so all
        // three must be assigned first.
        kv0<ReminderStore> reminderStoreFactory = new ReminderStoreFactory(this.epgDatabase, this.reminderRepository, this.remoteRecordDao);
        this.reminderStore = !(reminderStoreFactory instanceof kh0) ? new kh0<>(reminderStoreFactory) : reminderStoreFactory;
        kv0<SearchEventsSearchService.SearchEventsRestService> searchEventsRestServiceFactory = new SearchEventsRestServiceFactory(authHeaders, this.retrofit);
        if (!(searchEventsRestServiceFactory instanceof kh0)) {
            searchEventsRestServiceFactory = new kh0<>(searchEventsRestServiceFactory);
        }
        this.searchEventsRestService = searchEventsRestServiceFactory;
        kv0<SearchEventsSearchService> searchEventsSearchServiceFactory = new SearchEventsSearchServiceFactory(this.searchEventsRestService, this.remoteConfig, this.apolloClientFactory);
        this.searchEventsSearchService = !(searchEventsSearchServiceFactory instanceof kh0) ? new kh0<>(searchEventsSearchServiceFactory) : searchEventsSearchServiceFactory;
        kv0<RemoteRecordService.RemoteRecordRetrofitService> remoteRecordRetrofitServiceFactory = new RemoteRecordRetrofitServiceFactory(authHeaders, this.userSessionRetrofit);
        if (!(remoteRecordRetrofitServiceFactory instanceof kh0)) {
            remoteRecordRetrofitServiceFactory = new kh0<>(remoteRecordRetrofitServiceFactory);
        }
        this.remoteRecordRetrofitService = remoteRecordRetrofitServiceFactory;
        // The remote record service takes userRepo, so userRepo must be set first. The same
        // applies to remoteRecordDao and remoteRecordHelper.
        kv0<RemoteRecordService> remoteRecordServiceFactory = new RemoteRecordServiceFactory(this.remoteRecordRetrofitService, this.remoteConfig, this.userRepo, this.apolloClientFactory);
        this.remoteRecordService = !(remoteRecordServiceFactory instanceof kh0) ? new kh0<>(remoteRecordServiceFactory) : remoteRecordServiceFactory;
        this.trackingCacheConfig = new TrackingCacheConfigFactory(this.appCache, this.eventsTracker);
        // This is the last assignment because it depends on six providers set earlier, including
        // the unwrapped trackingCacheConfig.
        this.remoteRecordHelper = new RemoteRecordHelperFactory(this.remoteRecordService, this.userRepo, this.trackingCacheConfig, this.remoteRecordDao, this.progressListener, this.epgDatabase);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // The value comes through the provider at call time rather than being stored on the
        // component.
        return this.firebaseAnalytics.get();
    }

    public final RegisterComponents registerComponents() {
        // Each call builds a new RegisterComponents, and its four dependencies are read through
        // their providers at that moment.
        return new RegisterComponents(this.registerRestService.get(), this.remoteConfig.get(), this.userRepo.get(), this.credentialsManager.get());
    }

    public final ReminderMenuBuilder reminderMenuBuilder() {
        // Each call builds a new ReminderMenuBuilder, so callers do not share one.
        return new ReminderMenuBuilder(this.appCache.get(), this.reminderRepository.get());
    }

    /**
     * Fills the activity's fields from the providers. It must run before the activity reads any of
     * them, because they stay unset until then.
     */
    public void injectDrawerActivity(DrawerActivity drawerActivity) {
        drawerActivity.userRepo = this.userRepo.get();
        drawerActivity.eventsTracker = this.eventsTracker.get();
        drawerActivity.appCache = this.appCache.get();
        drawerActivity.epgRepository2 = this.epgRepository2.get();
        drawerActivity.instabugUserSync = this.instabugUserSync.get();
        drawerActivity.reminderRepository = this.reminderRepository.get();
        drawerActivity.remoteRecordDao = this.remoteRecordDao.get();
        this.dataHolder.get();
        drawerActivity.drawerMenuItemProvider = this.drawerMenuItemProvider.get();
        drawerActivity.remoteConfig = this.remoteConfig.get();
        drawerActivity.epgDatabase = this.epgDatabase.get();
        // This uses the local builder method, so the activity gets its own ReminderMenuBuilder.
        drawerActivity.reminderMenuBuilder = reminderMenuBuilder();
    }
}
