/*
 * Base for dispatchers that act as the continuation interceptor of a coroutine context. Each
 * intercepted continuation is wrapped in a DispatchedContinuation bound to this dispatcher, and
 * subclasses decide through dispatch where blocks run. Lookup and removal answer both the plain
 * interceptor key and the polymorphic Key, and release detaches a reusable continuation from its
 * parent.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

/**
 * Base class to be extended by all coroutine dispatcher implementations.
 */
@kotlin.ExperimentalStdlibApi
public abstract class CoroutineDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    /**
     * Dispatches [block] for execution in the given [context].
     */
    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Removing the interceptor key leaves an empty context; any other plain key leaves this
     * element in place.
     */
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            return minusPolymorphicKey(key)
        }
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }

    /**
     * Plain keys other than the interceptor key find nothing here.
     */
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractCoroutineContextKey<*, *>) {
            return getPolymorphicElement(key)
        }
        @Suppress("UNCHECKED_CAST")
        return if (ContinuationInterceptor === key) this as E else null
    }

    /**
     * Detaches a reusable cancellable continuation from its parent handle.
     */
    public override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // The cast throws for any continuation not wrapped by interceptContinuation; a reusable
        // one has its parent handle disposed and swapped for a non-disposable one.
        val reusable = (continuation as DispatchedContinuation<*>)._reusableCancellableContinuation as? CancellableContinuationImpl<*>
        if (reusable != null) {
            (reusable._parentHandle as DisposableHandle?)?.dispose()
            reusable._parentHandle = NonDisposableHandle
        }
    }

    public final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
            DispatchedContinuation(this, continuation)

    override fun toString(): String = "${javaClass.simpleName}@$hexAddress"

    /**
     * Polymorphic key for [CoroutineDispatcher].
     */
    public companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
            ContinuationInterceptor,
            { it as? CoroutineDispatcher })
}
