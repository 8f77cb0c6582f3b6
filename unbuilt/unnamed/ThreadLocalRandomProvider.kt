/*
 * The getter runs on every access and caches nothing, so each thread reads its own generator.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Supplies the current thread's [ThreadLocalRandom].
 */
internal class ThreadLocalRandomProvider : PlatformRandomBase() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
