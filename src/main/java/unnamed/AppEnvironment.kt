/*
 * Lists four fixed environment values: release, automation, prelive and debug.
 */
package unnamed

enum class AppEnvironment {
  RELEASE,
  AUTOMATION,
  PRELIVE,
  DEBUG
}
