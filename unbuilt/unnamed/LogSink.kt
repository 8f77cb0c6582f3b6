package unnamed

/**
 * Provides a destination for log messages, which is used by [ApolloLogger].
 *
 *
 * Log priorities correspond to constants in android.util.Log
 */
interface LogSink {

    /**
     * ApolloLogger passes message and args through unformatted. Any formatting happens inside the
     * sink.
     */
    fun log(priority: Int, message: String, throwable: Throwable?, vararg args: Any)
}
