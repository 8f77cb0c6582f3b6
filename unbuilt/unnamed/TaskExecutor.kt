/*
 * Runs tasks either on a pool of background threads or on the main thread through a Handler made
 * on first use. The main handler is created lazily with double-checked locking. createHandler
 * tries for an asynchronous handler and falls back to a plain one.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * By default the pool has four threads, and tasks beyond that wait in its queue.
 */
internal class TaskExecutor(
    private val backgroundExecutor: Executor = Executors.newFixedThreadPool(THREAD_COUNT)
): TaskRunner {

    companion object {
        private const val THREAD_COUNT = 4
    }

    /**
     * Volatile so that the unlocked null check in runOnMainThread sees a handler only after it is
     * fully built.
     */
    @Volatile
    private var mainHandler: Handler? = null

    override fun runOnMainThread(task: Runnable) {
        if (mainHandler == null) {
            synchronized(this) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper())
                }
            }
        }
        mainHandler?.post(task)
    }


    override fun runInBackground(task: Runnable) {
        backgroundExecutor.execute(task)
    }

    private fun createHandler(looper: Looper): Handler {
        // From API 28, createAsync builds a handler whose messages are not held back by sync
        // barriers.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper)
        }
        try {
            // Before API 28, the three-argument constructor is reached by reflection, with true
            // passed for async.
            val constructor =
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
            return constructor.newInstance(looper, null, true)
        } catch (e: IllegalAccessException) {

            Log.v("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor")
        } catch (e: InstantiationException) {
            Log.v("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor")
        } catch (e: NoSuchMethodException) {
            Log.v("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor")
        } catch (e: InvocationTargetException) {
            // Unwraps the constructor's own exception so callers see it directly. Checked causes
            // are wrapped in a RuntimeException.
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            if (cause is Error) {
                throw cause
            }
            throw RuntimeException(cause)
        }

        // Reached only after a reflection failure, giving an ordinary synchronous handler.
        return Handler(looper)
    }
}
