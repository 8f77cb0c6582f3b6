package unnamed

import android.util.Log

/**
 * Logger that forwards messages to a [LogSink].
 */
class ApolloLogger internal constructor(sink: LogSink?) {

    private val sink: LogSink? = sink

    /**
     * Log a message for purely informative purposes, at debug priority.
     */
    fun info(message: String, vararg args: Any) {
        // info uses DEBUG priority, not Log.INFO.
        log(Log.DEBUG, message, null, *args)
    }

    /**
     * Log an error scenario.
     */
    fun error(message: String, vararg args: Any) {
        log(Log.ERROR, message, null, *args)
    }

    /**
     * Same ERROR priority as error(), but the throwable is also forwarded.
     */
    fun errorWithCause(throwable: Throwable, message: String, vararg args: Any) {
        log(Log.ERROR, message, throwable, *args)
    }

    /**
     * Every helper routes through here. With a null sink, nothing is logged.
     */
    fun log(priority: Int, message: String, throwable: Throwable?, vararg args: Any) {
        if (sink != null) {
            sink.log(priority, message, throwable, *args)
        }
    }
}
