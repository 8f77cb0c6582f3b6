/*
 * Callbacks that report a task's start, integer progress, text messages and errors.
 */
package unnamed

interface ProgressListener {
    fun onStart()
    fun onProgress(progress: Int)
    fun onMessage(message: String)
    fun onError(error: Throwable)
}
