package nz.co.solrovik.androidutils.utils

import androidx.lifecycle.Lifecycle
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class LifecycleObservableOnSubscribe<T>(private val lifecycle: Lifecycle) : ObservableOnSubscribe<T> {
    /**
     * Each subscription adds its own observer forwarding lifecycle events to that emitter, and
     * disposing the subscription removes it.
     */
    override fun subscribe(e: ObservableEmitter<T>) {
        val observer = LifecycleObservableCallback(e)
        lifecycle.addObserver(observer)
        e.setCancellable { lifecycle.removeObserver(observer) }
    }
}
