package nz.co.qualatix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;

import androidx.multidex.MultiDexApplication;

import com.instabug.crash.CrashReporting;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.concurrent.TimeUnit;

import unnamed.AppComponent;
import unnamed.AppContext;
import unnamed.AppEnvironment;
import unnamed.AuthHeaders;
import unnamed.BaseComponent;
import unnamed.BitmapMemoryCache;
import unnamed.BuildMode;
import unnamed.Clock;
import unnamed.CompletableCreate;
import unnamed.ConfigLoadListener;
import unnamed.DateTimeBuilder;
import unnamed.EpgDatabaseManager;
import unnamed.ErrorReporter;
import unnamed.ExceptionHandler;
import unnamed.ImageDispatcher;
import unnamed.ImageLoader;
import unnamed.ImageLoaderEngine;
import unnamed.ImageStatsRecorder;
import unnamed.InstabugUserSync;
import unnamed.Logger;
import unnamed.MainThreadGuard;
import unnamed.MigrationManager;
import unnamed.ModuleChecks;
import unnamed.NzTimeZoneProvider;
import unnamed.OkHttpDownloader;
import unnamed.ProgressListener;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigFetcher;
import unnamed.RxHandlers;
import unnamed.UndeliverableErrorHandler;
import unnamed.UnitObject;
import unnamed.Utils;
import unnamed.vi0;

/**
 * Process entry point; the app component is built first because migration, logging, Instabug and
 * remote config below all take their objects from it.
 */
public class EpgApplication extends MultiDexApplication {

    public static final String TAG = EpgApplication.class.getSimpleName();

    public static final long SIX_HOURS_MILLIS = TimeUnit.HOURS.toMillis(6);

    public NzTimeZoneProvider appServices;

    public BaseComponent component;

    public ApplicationHook applicationHook;

    public int retryCount;

    public ProgressListener logger;

    /**
     * Uptime in milliseconds at the end of onCreate; stays 0 until then.
     */
    public long startUptimeMillis = 0;

    public DateTimeBuilder getSessionManager() {
        return appServices.createNzDateHelper();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(3, TAG, "onConfigurationChanged()");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!BuildMode.isAutomation() && BuildMode.isDebug() && !Build.TYPE.equals("userdebug")) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo.totalMem < 1000000000) {
            }
        }

        final AppContext appContext = new AppContext(this);
        final AuthHeaders authHeaders = new AuthHeaders(getApplicationContext());
        ModuleChecks.requireModule(appContext, AppContext.class);
        ModuleChecks.requireModule(authHeaders, AuthHeaders.class);
        // Both modules are checked before they go into the component, which is stored on this
        // instance and in vi0.appComponent.
        final AppComponent appComponent = new AppComponent(appContext, authHeaders, null);
        component = appComponent;
        vi0.appComponent = appComponent;

        // Release builds set the log level to 3.
        if (BuildMode.BUILD_TYPE == AppEnvironment.RELEASE) {
            Logger.level = 3;
        }

        Logger.log(3, TAG, "onCreate()");

        // Migrates stored data written by older app versions
        final MigrationManager migrationManager = ((AppComponent) component).migrationManagerProvider.get();
        // The current version code is 123. A stored code equal to it skips migration entirely.
        migrationManager.newVersionCode = 123;
        final int oldVersionCode = ((Number) migrationManager.oldVersionCodeDelegate
                .getValue(migrationManager, MigrationManager.$$delegatedProperties[0])).intValue();
        if (oldVersionCode != 123) {
            // No stored terms-and-conditions version (the -1 default) means there is nothing to
            // migrate, so only the new code is recorded.
            if (migrationManager.preferences.getInt("termsandconditionsversion2", -1) == -1) {
                migrationManager.updateVersionCode(123);
            } else if (oldVersionCode > 123) {
                ErrorReporter.report("MigrationManager",
                        new IllegalStateException(Utils.concat("oldVersionCode must not be greater than new. oldVersionCode=",
                        oldVersionCode, ", newVersionCode=", 123)));
                migrationManager.updateVersionCode(123);
            } else {
                // Each threshold runs on its own, so an install below 94 gets both steps, in this
                // order.
                if (oldVersionCode < 94) {
                    Utils.putLong(migrationManager.preferences, "lastuserdataupdatetime", 0L);
                }
                // Installs below 120 need a resync: every row of Events is deleted in one
                // transaction.
                if (oldVersionCode < 120) {
                    migrationManager.syncPreferences.setRequiresSync(true);
                    final EpgDatabaseManager databaseManager = migrationManager.databaseManager;
                    MainThreadGuard.check("removeAllEvents");
                    final SQLiteDatabase database = databaseManager.openHelper.getWritableDatabase();
                    Logger.log(3, "EpgDatabaseManager", "Removing all events from database");
                    // A failed delete is logged and not rethrown. endTransaction in finally rolls
                    // back unless setTransactionSuccessful was reached.
                    try {
                        database.beginTransaction();
                        database.delete("Events", null, null);
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger.error("EpgDatabaseManager", e);
                    } finally {
                        database.endTransaction();
                    }
                    // Only a signed-in user (both user ID and access token present) waits for user
                    // data.
                    if (migrationManager.userSession.getUserId() != null && migrationManager.userSession.getAccessToken() != null) {
                        migrationManager.awaitingUserData = true;
                    }
                }
                // While user data is awaited, the old version code stays stored and a sync is
                // requested; otherwise 123 is recorded now.
                if (migrationManager.awaitingUserData) {
                    migrationManager.syncPreferences.setRequiresSync(true);
                } else {
                    migrationManager.updateVersionCode(123);
                }
            }
        }

        appServices = ((AppComponent) component).nzTimeZoneProvider.get();
        logger = ((AppComponent) component).progressListenerProvider.get();
        // The progress listener is started before it becomes the Logger delegate.
        logger.onStart();
        Logger.delegate = logger;

        // Automation runs skip the Rx error handler, the image loader singleton and Instabug.
        if (!BuildMode.isAutomation()) {
            RxHandlers.instance.setErrorHandler(new ExceptionHandler(this));

            // Builds the shared image loader and installs it as the singleton
            final Context applicationContext = getApplicationContext();
            final boolean loggingEnabled = BuildMode.isDebug();
            final Clock clock = Clock.INSTANCE;
            final OkHttpDownloader downloader = new OkHttpDownloader(applicationContext);
            final BitmapMemoryCache cache = new BitmapMemoryCache(applicationContext);
            final ImageLoaderEngine engine = new ImageLoaderEngine();
            final ImageLoader.Transformer transformer = ImageLoader.Transformer.DEFAULT;
            final ImageStatsRecorder stats = new ImageStatsRecorder(cache);
            final ImageDispatcher dispatcher = new ImageDispatcher(applicationContext, engine, ImageLoader.mainHandler, downloader, cache, stats);
            final ImageLoader imageLoader = new ImageLoader(applicationContext, dispatcher, cache, clock, transformer, null, stats, null, false, loggingEnabled);
            // The image loader singleton can be installed only once; a second install throws
            // IllegalStateException.
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance != null) {
                    throw new IllegalStateException("Singleton instance already exists.");
                }
                ImageLoader.instance = imageLoader;
            }
        }

        final InstabugUserSync instabugUserSync = ((AppComponent) component).instabugSyncProvider.get();
        if (!BuildMode.isAutomation()) {
            // Instabug opens on a shake, with crash reporting on and the welcome message off. A
            // sync request is then pushed for the user.
            new Instabug.Builder(this, "YOUR_INSTABUG_TOKEN")
                    .setInvocationEvents(InstabugInvocationEvent.SHAKE).build();
            CrashReporting.setState(Feature.State.ENABLED);
            Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED);
            instabugUserSync.syncRequests.onNext(UnitObject.INSTANCE);
        }

        final RemoteConfig remoteConfig = ((AppComponent) component).remoteConfigProvider.get();
        final RemoteConfigFetcher fetcher = new RemoteConfigFetcher(remoteConfig);
        final ConfigLoadListener listener = new ConfigLoadListener(this);

        // Subscribes the listener to the remote config fetch
        try {
            // The emitter is given to the listener before subscribing, so the listener already
            // holds it when the fetch starts.
            final CompletableCreate.Emitter emitter = new CompletableCreate.Emitter(listener);
            listener.disposable = emitter;
            try {
                // Errors thrown by subscribe itself go to the emitter, the same path as fetch
                // failures.
                fetcher.subscribe(emitter);
            } catch (Throwable e) {
                vi0.U0(e);
                emitter.b(e);
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            vi0.U0(e);
            vi0.p0(e);
            final NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }

        startUptimeMillis = SystemClock.uptimeMillis();

        if (BuildMode.isDebug()) {
            BuildMode.isAutomation();
        }

        vi0.a_3 = UndeliverableErrorHandler.INSTANCE;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.log(3, TAG, "onLowMemory()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log(3, TAG, "onTerminate()");
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        Logger.log(3, TAG, "onTrimMemory() level=" + level);
    }

    public interface ApplicationHook {

    }

}
