package unnamed

/**
 * Lets callers choose main-thread or background execution without depending on a specific thread
 * mechanism.
 */
interface TaskRunner {
    /**
     * Run runnable on main thread
     */
    fun runOnMainThread(runnable: Runnable)

    /**
     * Run runnable in the background
     */
    fun runInBackground(runnable: Runnable)
}
