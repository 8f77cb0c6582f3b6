/*
 * Sets up process-wide state when the app starts. It builds the dependency component and publishes
 * it, migrates stored data from older version codes, starts the progress listener and makes it the
 * Logger delegate, and installs the image loader and Instabug outside automation runs. It then
 * starts a remote config fetch whose result goes to a ConfigLoadListener holding this instance,
 * and installs the global RxJava error handler last. The order matters because every later step
 * pulls its objects from the component assigned near the top of onCreate.
 */
package nz.co.qualatix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.instabug.crash.CrashReporting;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.ui.onboarding.WelcomeMessage;
import com.squareup.picasso.Picasso;

import dagger.internal.Preconditions;
import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.Unit;
import org.joda.time.DateTime;

import java.util.concurrent.TimeUnit;

import unnamed.AppComponent;
import unnamed.AppContext;
import unnamed.AppEnvironment;
import unnamed.AuthHeaders;
import unnamed.BaseComponent;
import unnamed.BuildMode;
import unnamed.Components;
import unnamed.ConfigLoadListener;
import unnamed.EpgDatabase;
import unnamed.InstabugUserSync;
import unnamed.Logger;
import unnamed.NzTimeZoneProvider;
import unnamed.ProgressListener;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigFetcher;
import unnamed.UserSessionManager;
import unnamed.UndeliverableErrorHandler;

public class EpgApplication extends MultiDexApplication {

    public static final String TAG = EpgApplication.class.getSimpleName();

    public static final long SIX_HOURS_MILLIS = TimeUnit.HOURS.toMillis(6);

    /**
     * Assigned in onCreate; nowNz throws NullPointerException if it is called before that.
     */
    public NzTimeZoneProvider timeZoneProvider;

    public BaseComponent component;

    public ApplicationHook applicationHook;

    public int retryCount;

    public ProgressListener logger;

    /**
     * Uptime in milliseconds, taken after the remote config fetch has been subscribed; it stays 0
     * until then.
     */
    public long startUptimeMillis = 0;

    public DateTime nowNz() {
        return timeZoneProvider.nowNz();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(Log.DEBUG, TAG, "onConfigurationChanged()");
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
        Preconditions.checkBuilderRequirement(appContext, AppContext.class);
        Preconditions.checkBuilderRequirement(authHeaders, AuthHeaders.class);
        // Both modules are checked before they go into the component, which is stored on this
        // instance and in Components.appComponent.
        final AppComponent appComponent = new AppComponent(appContext, authHeaders);
        component = appComponent;
        Components.setAppComponent(appComponent);

        // Release builds set the log level to debug.
        if (BuildMode.BUILD_TYPE == AppEnvironment.RELEASE) {
            Logger.level = Log.DEBUG;
        }

        Logger.log(Log.DEBUG, TAG, "onCreate()");

        // Migrates stored data written by older app versions
        final UserSessionManager migrationManager = ((AppComponent) component).sessionManagerProvider.get();
        // The current version code is 123. The branches below compare the stored code against it,
        // and nothing happens when they are already equal.
        migrationManager.newVersionCode = 123;
        final int oldVersionCode = migrationManager.getOldVersionCode();
        if (oldVersionCode != 123) {
            // A missing value, read as -1, records 123 at once with no migration steps.
            if (migrationManager.preferences.getInt("termsandconditionsversion2", -1) == -1) {
                migrationManager.updateVersionCode(123);
            } else if (oldVersionCode > 123) {
                Logger.report("MigrationManager",
                        new IllegalStateException("oldVersionCode must not be greater than new. oldVersionCode="
                        + oldVersionCode + ", newVersionCode=" + 123));
                migrationManager.updateVersionCode(123);
            } else {
                // The steps add up. For example, old code 90 passes both checks: it first resets
                // the last user data update time to 0 and then runs the event wipe. Old code 100
                // runs only the second step.
                if (oldVersionCode < 94) {
                    migrationManager.preferences.edit().putLong("lastuserdataupdatetime", 0L).apply();
                }
                if (oldVersionCode < 120) {
                    migrationManager.syncPreferences.setSyncPending(true);
                    final EpgDatabase databaseManager = migrationManager.databaseManager;
                    // All stored events are removed and a sync is marked pending; awaitingUserData
                    // is set only when both a user id and a token exist.
                    databaseManager.removeAllEvents();
                    if (migrationManager.userRepo.getUserId() != null && migrationManager.userRepo.getMslToken() != null) {
                        migrationManager.awaitingUserData = true;
                    }
                }
                // While awaitingUserData is true, the version code is left unchanged here.
                // Otherwise the migration is marked done by storing 123.
                if (migrationManager.awaitingUserData) {
                    migrationManager.syncPreferences.setSyncPending(true);
                } else {
                    migrationManager.updateVersionCode(123);
                }
            }
        }

        timeZoneProvider = ((AppComponent) component).nzTimeZoneProviderProvider.get();
        logger = ((AppComponent) component).progressListenerProvider.get();
        // The listener is started before Logger.delegate is pointed at it.
        logger.onStart();
        Logger.delegate = logger;

        // Automation runs skip the image loader singleton and Instabug.
        if (!BuildMode.isAutomation()) {
            // Builds the shared image loader and installs it as the singleton. It can be installed
            // only once; a second install throws IllegalStateException.
            final Context applicationContext = getApplicationContext();
            // Picasso logging follows the debug flag.
            final boolean loggingEnabled = BuildMode.isDebug();
            Picasso.setSingletonInstance(new Picasso.Builder(applicationContext).loggingEnabled(loggingEnabled).build());
        }

        // The sync object is fetched from the component even in automation runs, but it is
        // signalled below only when Instabug is built.
        final InstabugUserSync instabugUserSync = ((AppComponent) component).instabugUserSyncProvider.get();
        if (!BuildMode.isAutomation()) {
            new Instabug.Builder(this, "YOUR_INSTABUG_TOKEN")
                    .setInvocationEvents(InstabugInvocationEvent.SHAKE).build();
            CrashReporting.setState(Feature.State.ENABLED);
            Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED);
            // Emits on the created subject after the builder has run and the SDK is configured, so
            // subscribers are notified only once Instabug exists.
            instabugUserSync.getInstabugCreatedSubject().onNext(Unit.INSTANCE);
        }

        final RemoteConfig remoteConfig = ((AppComponent) component).remoteConfigProvider.get();
        final RemoteConfigFetcher fetcher = new RemoteConfigFetcher(remoteConfig);
        final ConfigLoadListener listener = new ConfigLoadListener(this);

        // Subscribes the listener to the remote config fetch; errors thrown by the fetcher itself
        // reach the listener the same way as fetch failures.
        Completable.create(fetcher).subscribe(listener);

        startUptimeMillis = SystemClock.uptimeMillis();

        if (BuildMode.isDebug()) {
            BuildMode.isAutomation();
        }

        // Installed at the end of onCreate, so errors RxJava cannot deliver during the steps above
        // still get RxJava's default handling.
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler.INSTANCE);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.log(Log.DEBUG, TAG, "onLowMemory()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log(Log.DEBUG, TAG, "onTerminate()");
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        Logger.log(Log.DEBUG, TAG, "onTrimMemory() level=" + level);
    }

    public interface ApplicationHook {

    }

}
