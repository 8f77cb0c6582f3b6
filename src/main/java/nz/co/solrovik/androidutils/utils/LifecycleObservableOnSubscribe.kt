package nz.co.solrovik.androidutils.utils

import unnamed.EventEmitter
import unnamed.Lifecycle
import unnamed.SubscribeAction

class LifecycleObservableOnSubscribe<T>(private val lifecycle: Lifecycle) : SubscribeAction<T> {
    /**
     * Each subscription adds its own observer forwarding lifecycle events to that emitter.
     */
    override fun subscribe(e: EventEmitter<T>) = lifecycle.addObserver(LifecycleObservableCallback(e))
}
