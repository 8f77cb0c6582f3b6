/*
 * Resolves once, in a static initializer, the scheduler that runs work on the Android main looper,
 * and lets an optional init hook replace the default. Each call to getScheduler then passes the
 * result through an optional second hook. Both hooks are static fields on GeometryUtils.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Schedules on android main thread.
 */
public final class MainThreadScheduler {
    public static final Scheduler mainScheduler;

    static {
        // The callable delays access to MainThreadHolder, so the default HandlerScheduler and its
        // main-looper Handler are created only when the callable is actually called.
        Function<Callable<Scheduler>, Scheduler> initHook = GeometryUtils.initMainThreadHandler;
        Callable<Scheduler> schedulerCallable = new Callable<Scheduler>() {
            @Override
            public Scheduler call() throws Exception {
                return MainThreadHolder.scheduler;
            }
        };
        Scheduler scheduler;

        // With no hook, the default is used directly. Any exception, including the null check, is
        // rethrown via ExceptionHelper.propagate, so class initialization fails.
        if (initHook == null) {
            try {
                scheduler = schedulerCallable.call();
                if (scheduler == null) {
                    throw new NullPointerException("Scheduler Callable returned null");
                }
            } catch (Throwable e) {
                throw ExceptionHelper.propagate(e);
            }
        } else {
            try {
                scheduler = initHook.apply(schedulerCallable);
            } catch (Throwable e) {
                throw ExceptionHelper.propagate(e);
            }
            Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
        }
        mainScheduler = scheduler;
    }

    /**
     * Gets a {@link Scheduler} which runs on android main thread.
     */
    public static Scheduler getScheduler() {
        Scheduler scheduler = mainScheduler;
        Objects.requireNonNull(scheduler, "scheduler == null");

        // The hook is read on every call, so a hook set after class loading still takes effect.
        Function<Scheduler, Scheduler> hook = GeometryUtils.mainThreadHandler;
        if (hook != null) {
            try {
                scheduler = hook.apply(scheduler);
            } catch (Throwable e) {
                throw ExceptionHelper.propagate(e);
            }
        }

        return scheduler;
    }

    /**
     * The default scheduler stays lazy because Java initializes this nested class only on its
     * first access.
     */
    public static final class MainThreadHolder {

        public static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
