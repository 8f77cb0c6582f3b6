package nz.co.solrovik.androidutils.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.ObservableEmitter

class LifecycleObservableCallback(private val emitter: ObservableEmitter<*>) : LifecycleEventObserver {

    /**
     * The cast assumes an emitter of Lifecycle.Event; any other emitter throws
     * ClassCastException on the first event.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(owner: LifecycleOwner, eventType: Lifecycle.Event) = (emitter as ObservableEmitter<Lifecycle.Event>).onNext(eventType)
}
