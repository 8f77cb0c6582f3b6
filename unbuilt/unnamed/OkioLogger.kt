/*
 * Exposes one java.util.logging logger, named okio.Okio, as a static field for Java callers.
 */
package unnamed

import java.util.logging.Logger

object OkioLogger {
  @JvmField
  val LOGGER = Logger.getLogger("okio.Okio")
}
