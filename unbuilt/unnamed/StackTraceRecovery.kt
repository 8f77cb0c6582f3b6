/*
 * Rebuilds an exception's stack trace across coroutine suspensions. recoverStackTrace copies the
 * exception, collects the continuation's caller frames behind an artificial boundary element, and
 * splices them after the thrown frames that precede the base continuation class. Reflection-built
 * copiers are cached per class in ExceptionCopyCache under its read-write lock. unwrap uses the
 * boundary marker to return the exception from before recovery.
 */
@file:JvmName("a41")

package unnamed

import java.lang.reflect.Constructor
import java.util.ArrayDeque
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Tries to load a class by a short name and takes its canonical name, falling back to the literal
 * when loading fails; thrown frames are matched against it.
 */
@JvmField
val baseContinuationImplClassName: String? = runCatching {
    Class.forName("uw0").canonicalName
}.getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }

private val stackTraceRecoveryClassName: String? = runCatching {
    Class.forName("a41").canonicalName
}.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }

/**
 * Tries to recover stacktrace for given [exception], using [continuationStackFrame] as a stacktrace source.
 */
fun recoverStackTrace(exception: Throwable, continuationStackFrame: CoroutineStackFrame): Throwable {
    val exceptionCause = exception.cause
    // A cause of the same type with an artificial frame marks an already recovered exception
    val (cause, recoveredStackTrace) = if (exceptionCause != null && exceptionCause.javaClass == exception.javaClass) {
        val currentTrace = exception.stackTrace
        if (currentTrace.any { isArtificial(it) }) {
            exceptionCause to currentTrace
        } else {
            // A same-class cause with no artificial frame is an ordinary wrapped exception, so
            // recovery starts from the exception itself.
            exception to emptyArray<StackTraceElement>()
        }
    } else {
        exception to emptyArray<StackTraceElement>()
    }

    // Returns the original if no copy can be made, or if the copy's message differs because a
    // constructor built its own text.
    val newException = copyException(cause) ?: return exception
    if (newException.message != cause.message) return exception

    val stackTrace = ArrayDeque<StackTraceElement>()
    // Walks callerFrame outward from the given frame, innermost first, skipping frames without an
    // element.
    continuationStackFrame.getStackTraceElement()?.let { stackTrace.add(it) }
    var frame = continuationStackFrame.callerFrame
    while (frame != null) {
        frame.getStackTraceElement()?.let { stackTrace.add(it) }
        frame = frame.callerFrame
    }
    if (stackTrace.isEmpty()) return exception

    if (cause !== exception) {
        // Put the previously recovered frames in front, dropping a duplicated last frame
        val startIndex = recoveredStackTrace.indexOfFirst { isArtificial(it) } + 1
        for (i in recoveredStackTrace.size - 1 downTo startIndex) {
            val element = recoveredStackTrace[i]
            val last = stackTrace.last
            if (element.lineNumber == last.lineNumber && element.methodName == last.methodName &&
                element.fileName == last.fileName && element.className == last.className
            ) {
                stackTrace.removeLast()
            }
            stackTrace.addFirst(recoveredStackTrace[i])
        }
    }

    stackTrace.addFirst(StackTraceElement("\b\b\b(Coroutine boundary", "\b", "\b", -1))
    val causeTrace = cause.stackTrace
    // Thrown frames before the first base-continuation frame stay on top. Example: [f0, f1, base,
    // ...] gives index 2 and the trace f0, f1, boundary, recovered frames. With no base frame,
    // only the boundary and recovered frames remain.
    val baseContinuationImplIndex = causeTrace.indexOfFirst { baseContinuationImplClassName == it.className }
    if (baseContinuationImplIndex == -1) {
        newException.stackTrace = stackTrace.toTypedArray()
        return newException
    }
    val mergedTrace = arrayOfNulls<StackTraceElement>(stackTrace.size + baseContinuationImplIndex)
    for (i in 0 until baseContinuationImplIndex) {
        mergedTrace[i] = causeTrace[i]
    }
    for ((index, element) in stackTrace.withIndex()) {
        mergedTrace[baseContinuationImplIndex + index] = element
    }
    newException.stackTrace = mergedTrace
    return newException
}

/**
 * Creates a copy of [exception] through a cached copier, or returns `null` if it can't be copied.
 */
private fun copyException(exception: Throwable): Throwable? {
    val fieldCount = ExceptionCopyCache.throwableFieldCount
    if (exception is CopyableException) {
        return runCatching { exception.createCopy() }.getOrNull()
    }
    val cachedCopier = ExceptionCopyCache.lock.read { ExceptionCopyCache.copierCache[exception.javaClass] }
    if (cachedCopier != null) return cachedCopier(exception)
    // A class whose field count differs from Throwable's is cached as uncopyable.
    if (fieldCount != ExceptionCopyCache.fieldCountOrDefault(exception.javaClass, 0)) {
        ExceptionCopyCache.lock.write { ExceptionCopyCache.copierCache[exception.javaClass] = { null } }
        return null
    }
    var copier: ((Throwable) -> Throwable?)? = null
    // Most parameters first, so a (String, Throwable) constructor beats shorter ones; the first
    // usable shape is cached, or else a null copier.
    val constructors = exception.javaClass.constructors.sortedByDescending { it.parameterTypes.size }
    for (constructor in constructors) {
        copier = createCopier(constructor)
        if (copier != null) break
    }
    ExceptionCopyCache.lock.write {
        ExceptionCopyCache.copierCache[exception.javaClass] = copier ?: { _: Throwable -> null }
    }
    return copier?.invoke(exception)
}

/**
 * Supports four constructor shapes, else null. The no-argument and String forms link the original
 * via initCause; each copier returns null if construction or initCause throws.
 */
private fun createCopier(constructor: Constructor<*>): ((Throwable) -> Throwable?)? {
    val parameterTypes = constructor.parameterTypes
    when (parameterTypes.size) {
        0 -> return { e -> runCatching { (constructor.newInstance() as Throwable).also { it.initCause(e) } }.getOrNull() }
        1 -> {
            val parameterType = parameterTypes[0]
            if (parameterType == Throwable::class.java) {
                return { e -> runCatching { constructor.newInstance(e) as Throwable }.getOrNull() }
            }
            if (parameterType == String::class.java) {
                return { e ->
                    runCatching { (constructor.newInstance(e.message) as Throwable).also { it.initCause(e) } }.getOrNull()
                }
            }
            return null
        }
        2 -> {
            if (parameterTypes[0] == String::class.java && parameterTypes[1] == Throwable::class.java) {
                return { e -> runCatching { constructor.newInstance(e.message, e) as Throwable }.getOrNull() }
            }
            return null
        }
        else -> return null
    }
}

fun isArtificial(element: StackTraceElement): Boolean {
    return element.className.startsWith("\b\b\b")
}

@Suppress("UNCHECKED_CAST")
fun <E : Throwable> unwrap(exception: E): E {
    val cause = exception.cause
    if (cause != null && cause.javaClass == exception.javaClass) {
        if (exception.stackTrace.any { isArtificial(it) }) {
            return cause as E
        }
        return exception
    }
    return exception
}
