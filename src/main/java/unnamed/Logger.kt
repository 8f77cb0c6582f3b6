package unnamed

import android.util.Log

/**
 * The app's log facade. Messages at or above [level] go to the Android log; exceptions and reports
 * are logged with their stack trace and handed to the [delegate] (the app's error reporting).
 */
object Logger {

    @JvmField
    var level = Log.VERBOSE

    @JvmField
    var delegate: ProgressListener? = null

    /** Logs at the given priority. A Throwable as the last argument is logged with its trace; other arguments fill the format. */
    @JvmStatic
    fun log(priority: Int, tag: String, message: String, vararg args: Any?) {
        if (priority < level) return
        val throwable = args.lastOrNull() as? Throwable
        val formatArgs = args.filter { it !is Throwable }
        val text = if (formatArgs.isEmpty()) message else String.format(message, *formatArgs.toTypedArray())
        Log.println(priority, tag, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    @JvmStatic
    fun log(tag: String, throwable: Throwable) = log(Log.ERROR, tag, throwable.toString(), throwable)

    @JvmStatic
    fun log(message: String) = log(Log.DEBUG, "Epg", message)

    @JvmStatic
    fun d(priority: Int, tag: String, message: String) = log(priority, tag, message)

    @JvmStatic
    fun logFormat(priority: Int, tag: String, format: String, vararg args: Any?) = log(priority, tag, format, *args)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, throwable: Throwable, message: String = throwable.toString()) =
        log(Log.ERROR, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, throwable: Throwable, message: String = throwable.toString()) =
        log(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun logException(tag: String, throwable: Throwable) {
        log(Log.ERROR, tag, "Exception", throwable)
        delegate?.onError(throwable)
    }

    @JvmStatic
    fun report(tag: String, throwable: Throwable) = logException(tag, throwable)

    @JvmStatic
    fun reportError(tag: String, throwable: Throwable) = logException(tag, throwable)
}

fun logError(tag: String, message: String, throwable: Throwable) = Logger.logError(tag, throwable, message)
