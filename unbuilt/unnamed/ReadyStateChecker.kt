package unnamed

internal class ReadyStateChecker constructor(val callback: EventSubject<Boolean>) {
        var pendingCount: Int = 0
        var cancelled = false
            private set
        private var ready: Boolean = true

        /**
         * Reports true only when ready is set, nothing is pending and not cancelled.
         */
        fun notifyCallback() {
            callback.invoke(ready && pendingCount == 0 && !cancelled)
        }
    }
