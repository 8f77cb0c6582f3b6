/*
 * Immutable value that describes a download call as idle, downloading or failed with an error,
 * with value equality over all three fields. The companion holds shared IDLE and DOWNLOADING
 * instances, and both carry a null error.
 */
package unnamed

/**
 * Primary download call state which can be received by caller.
 */
class DownloadCallState(val idle: Boolean, @JvmField val downloading: Boolean, val error: Throwable?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadCallState) return false

        return idle == other.idle
                && downloading == other.downloading
                && error == other.error
    }

    override fun hashCode(): Int {
        var result = if (idle) 1 else 0
        result = 31 * result + (if (downloading) 1 else 0)
        // Kotlin's nullable hashCode extension gives 0 for a null error, so IDLE hashes as 1, then
        // 31, then 961, and DOWNLOADING as 0, then 1, then 31.
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadCallState(" +
                "idle=" + idle +
                ", downloading=" + downloading +
                ", error=" + error +
                ")"
    }

    companion object {

        /**
         * Call is in-active.
         */
        val IDLE = DownloadCallState(true, false, null)

        /**
         * Call is downloading.
         */
        val DOWNLOADING = DownloadCallState(false, true, null)
    }
}
