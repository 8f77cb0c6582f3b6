package unnamed

import android.content.Context

import com.appdynamics.eumagent.runtime.AgentConfiguration
import com.appdynamics.eumagent.runtime.Instrumentation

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
        Instrumentation.start(configuration)
        // Becomes true even when startup was skipped because the agent had already started.
        started = true
    }

    override fun onProgress(progress: Int) {
        if (!started) return

        // Widened to Long so the value is recorded with the Long type.
        Instrumentation.setUserDataLong("programme_size", progress.toLong())
    }

    override fun onMessage(loggableToken: String) {
        if (!started) return

        Instrumentation.setUserData("token_id", loggableToken)
    }

    override fun onError(throwable: Throwable) {
        if (!started) return

        // Every error is reported with severity level 2.
        Instrumentation.reportError(throwable, 2)
    }
}
