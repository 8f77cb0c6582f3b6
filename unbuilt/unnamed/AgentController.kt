package unnamed

import android.content.Context

import com.appdynamics.eumagent.runtime.AgentConfiguration
import com.appdynamics.eumagent.runtime.logging.ADLog

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor

/**
 * Starts the AppDynamics agent and, once started, passes download progress, tokens and errors to it.
 */
class AgentController(private val context: Context) : ProgressListener {

    /**
     * Set only by onStart; the other callbacks drop every event until then.
     */
    private var started = false

    override fun onStart() {
        val configuration = AgentConfiguration.builder().withAppKey("YOUR_APP_KEY").withContext(context)
            .build()
        // Locking on jl's class serialises startup with any other code holding that lock, so
        // initialisation runs at most once.
        synchronized(jl::class.java) {
            ADLog.setLoggingLevel(configuration.loggingLevel)
            val appBuildId = jl.a(configuration)
            if (ADLog.isInfoLoggingEnabled()) {
                ADLog.logInfo("Agent version = 5.1.1521, agent build = a338ff41, appBuildID = " + appBuildId
                        + ", starting up with configuration [" + configuration + "]")
            }
            if (ADLog.isVerboseLoggingEnabled()) {
                ADLog.logVerbose(String.format("start called from activity: %s, initializationStarted = %s, instance is null = %s",
                        configuration.context.javaClass.name, jl.h, jl.i == null))
            }
            // Runs only with no instance and no start in progress; jl.h is set first so a repeated
            // call skips this block.
            if (jl.i == null && !jl.h) {
                jl.h = true
                val interactionCaptureMode = configuration.interactionCaptureMode
                jl.j = interactionCaptureMode
                if (interactionCaptureMode != 0) {
                    // Only bits 1, 2 and 4 select capture kinds; e.g. mode 8 sets none of them and
                    // is logged as unsupported.
                    if ((interactionCaptureMode and 7) == 0) {
                        ADLog.log(2, "Current interaction capture mode %d is not supported", interactionCaptureMode)
                    } else {
                        if ((interactionCaptureMode and 1) != 0) {
                            jl.e = gn(jl.a)
                        }
                        if ((jl.j and 2) != 0) {
                            jl.g = hn(jl.a)
                        }
                        if ((jl.j and 4) != 0) {
                            jl.f = en(jl.a)
                        }
                        if (jl.e != null || jl.f != null || jl.g != null) {
                            if (on.a != null) {
                                jl.d = on(jl.e, jl.f, jl.g)
                            } else {
                                jl.d = null
                                ADLog.logAgentError("Fail to reflect mOnHierarchyChangeListener in ViewGroup class.")
                            }
                        }
                    }
                    // The activity may already be gone, so both the reference and the activity are
                    // null-checked before posting to its UI thread.
                    val activityReference = jg.d
                    if (activityReference != null) {
                        val activity = activityReference.get()
                        if (activity != null) {
                            activity.runOnUiThread(hl(activity))
                        }
                    }
                }
                // The previous default handler is read before the next line replaces it, so it is
                // handed to wo.
                jl.b = wo(configuration.context, Thread.getDefaultUncaughtExceptionHandler(), jl.a, xo(),
                        configuration.crashCallback)
                Thread.setDefaultUncaughtExceptionHandler(jl.b.i)
                // Created once and reused; DiscardPolicy silently drops any task the single-thread
                // executor rejects.
                if (jl.k == null) {
                    jl.k = ScheduledThreadPoolExecutor(1, il("ADEum-Agent"), ThreadPoolExecutor.DiscardPolicy())
                }
                val executor = jl.k
                executor.execute(jl.b(configuration, appBuildId, executor))
            }
        }
        // Becomes true even when startup was skipped because the agent had already started.
        started = true
    }

    override fun onProgress(progress: Int) {
        if (!started) return

        // Widened to Long so the value is recorded with the Long type passed below.
        val value = progress.toLong()
        ADLog.log(1, "setUserDataLong(key='%s', value='%s') called", "programme_size", value)
        // Forwarded only once initialisation has begun; any failure is logged, never thrown to the
        // caller.
        if (jl.h) {
            try {
                val key = yn.g("programme_size")
                jl.a.c(pn(key, value, Long::class.javaObjectType))
            } catch (t: Throwable) {
                ADLog.logAgentError("Exception while setting user data", t)
            }
        }
    }

    override fun onMessage(loggableToken: String) {
        if (!started) return

        ADLog.log(1, "setUserData(key='%s', value='%s') called", "token_id", loggableToken)
        if (jl.h) {
            try {
                val key = yn.g("token_id")
                val value = yn.h(loggableToken)
                jl.a.c(pn(key, value, String::class.java))
            } catch (t: Throwable) {
                ADLog.logAgentError("Exception while setting user data", t)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        if (!started) return

        // Every error is reported with severity level 2.
        ADLog.log(1, "reportError(throwable='%s', severityLevel='%d') called", throwable, 2)
        if (jl.h) {
            try {
                jl.a.c(vl(throwable, 2))
            } catch (t: Throwable) {
                ADLog.logAgentError("Exception while reporting error", t)
            }
        }
    }
}
