package unnamed

/**
 * The GraphQL enum ShowType, as the query reads it; a value this build does not know becomes
 * UNKNOWN__.
 */
enum class ShowType(val rawValue: String) {
  SERIES("SERIES"),
  SPORT("SPORT"),
  NEWS("NEWS"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ShowType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
