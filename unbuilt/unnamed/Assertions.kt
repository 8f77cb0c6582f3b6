/*
 * Reads coroutine debug settings from system properties once, when the object is first used.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong

internal object Assertions {

    @JvmField
    val COROUTINE_ID = AtomicLong(0)

    @JvmField
    val DEBUG_ENABLED = when (val property = systemProp("kotlinx.coroutines.debug")) {
        // Absent, off or auto disable debugging; empty or on enable it; any other value throws
        // during object initialization.
        null, "off", "auto" -> false
        "", "on" -> true
        else -> throw IllegalStateException("System property 'kotlinx.coroutines.debug' has unrecognized value '$property'")
    }

    @JvmField
    val STACK_TRACE_RECOVERY = DEBUG_ENABLED && systemProp("kotlinx.coroutines.stacktrace.recovery")?.toBoolean() != false
}
