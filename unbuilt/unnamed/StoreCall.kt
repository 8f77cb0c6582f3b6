/*
 * Runs perform at most once per instance. A second execute throws IllegalStateException, even if
 * the first attempt failed, because the flag is set before perform runs. Any Exception from
 * perform comes out wrapped in an ApolloException. A call made by fromValue just returns its
 * value, and it too can be executed only once.
 */
package unnamed

import com.apollographql.apollo.exception.ApolloException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// A store operation that can be executed only once.
abstract class StoreCall<T>(
    dispatcher: Executor
) {

    private val response: AtomicReference<T> = AtomicReference()
    private val executed = AtomicBoolean()

    @Throws(ApolloException::class)
    fun execute(): T {
        if (!executed.compareAndSet(false, true)) {
            throw IllegalStateException("Already Executed")
        }
        try {
            return perform()
        } catch (exception: Exception) {
            throw ApolloException("Failed to perform store operation", exception)
        }
    }

    abstract fun perform(): T

    companion object {

        /** Creates `StoreCall` returning provided `value`. */
        fun <T> fromValue(value: T): StoreCall<T> {
            return object : StoreCall<T>(NoOpExecutor) {
                override fun perform(): T {
                    return value
                }
            }
        }
    }
}
