package unnamed

/**
 * A value that may be absent, so a subject can carry "no value" (RxJava refuses null items).
 */
data class Optional<T>(val value: T?)
