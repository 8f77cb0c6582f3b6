/*
 * Reports to callback whether the checker is ready, nothing is pending and it was not cancelled.
 */
package unnamed

class ReadyStateChecker constructor(val callback: (Boolean) -> Unit) {
        var pendingCount: Int = 0
        var cancelled = false
        private var ready: Boolean = true

        fun notifyCallback() {
            callback.invoke(ready && pendingCount == 0 && !cancelled)
        }
    }
