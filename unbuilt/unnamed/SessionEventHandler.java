/*
 * Starts or stops session work around a shared CacheManager as app lifecycle events arrive. A
 * FINISH event dumps caches on a one-off background thread, drops the session subscription and
 * puts plugins to sleep. A START event subscribes if needed, initializes the manager, trims
 * database tables on another one-off thread and wakes plugins. After either branch, and for any
 * other state, it queues the session uploader service while the stored context is still available.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEventSubscriber;
import com.instabug.library.core.plugin.Plugin;
import com.instabug.library.network.worker.uploader.InstabugSessionUploaderService;
import com.instabug.library.util.InstabugSDKLogger;

public class SessionEventHandler implements Consumer {

    public final CacheManager manager;

    public SessionEventHandler(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object event) throws Exception {

        // The event must be an AppState; anything else throws ClassCastException here.
        if (((AppStateEvents.AppState) event).equals(AppStateEvents.AppState.FINISH)) {

            HandlerThread dumpingThread = new HandlerThread("dumpingCachesThread");
            dumpingThread.start();
            Looper dumpingLooper = dumpingThread.getLooper();
            new Handler(dumpingLooper).post(new CacheDumpRunnable(manager));
            // The thread ends once the posted task has run.
            dumpingThread.quitSafely();
            // Clearing the field lets the next START event subscribe again.
            if(manager.subscription != null) {
                manager.subscription.dispose();
                manager.subscription = null;
            }

            // When plugins is null, the loop is skipped and only an error is logged.
            if (PluginsManager.plugins == null) {
                InstabugSDKLogger.e(PluginsManager.class,
                        "PluginsManager.sleep() was called before PluginsManager.init() was called");
            } else {
                for (Plugin plugin : PluginsManager.plugins) {
                    plugin.sleep();
                }
            }

        } else if (((AppStateEvents.AppState) event).equals(AppStateEvents.AppState.START)) {

            // Subscribes only when no subscription is held, so repeated START events don't add
            // extra listeners.
            if(manager.subscription == null){
                manager.subscription = SDKCoreEventSubscriber.subscribe(new SessionListener(manager));
            }

            manager.initialize();

            HandlerThread trimThread = new HandlerThread("trimDbTablesThread");
            trimThread.start();
            Looper trimLooper = trimThread.getLooper();
            new Handler(trimLooper).post(new TableTrimRunnable(manager));
            trimThread.quitSafely();

            if (PluginsManager.plugins == null) {
                InstabugSDKLogger.e(PluginsManager.class,
                        "PluginsManager.wake() was called before PluginsManager.init() was called");
            } else {
                for (Plugin plugin : PluginsManager.plugins) {
                    plugin.wake();
                }
            }
        }

        if (manager.contextRef != null) {
            // The reference may return null, in which case no upload is queued.
            Context context = manager.contextRef.get();

            if (context != null) {
                new ContextInitializer(context);
                Intent intent = new Intent(context, InstabugSessionUploaderService.class);
                int uploaderServiceValue = InstabugSessionUploaderService.e;
                androidx.core.app.a.enqueueInstabugWork(context, InstabugSessionUploaderService.class, 2579, intent);
            }
        }
    }
}
