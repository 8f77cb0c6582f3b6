package unnamed

/**
 * Possible statuses for downloads
 */
enum class DownloadStatus {
  /**
   * Declaration order sets each constant's ordinal and its compareTo order.
   */
  DOWNLOADED,
  QUEUED,
  DOWNLOADING,
  ERROR
}
