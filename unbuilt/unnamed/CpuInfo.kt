/*
 * Holds the runtime's available processor count, read once when the object is first initialized.
 */
package unnamed

object CpuInfo {
  val processorCount = Runtime.getRuntime().availableProcessors()
}
