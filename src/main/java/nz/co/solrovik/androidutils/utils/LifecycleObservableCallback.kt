package nz.co.solrovik.androidutils.utils

import unnamed.Callback2
import unnamed.CreatedObservable
import unnamed.EventEmitter
import unnamed.Lifecycle
import unnamed.LifecycleOwner

class LifecycleObservableCallback(private val emitter: EventEmitter<*>) : Callback2 {

    /**
     * The cast assumes a CreatedObservable.Emitter of Lifecycle.Event; any other emitter throws
     * ClassCastException on the first event.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResult(owner: LifecycleOwner?, eventType: Lifecycle.Event) = (emitter as CreatedObservable.Emitter<Lifecycle.Event>).onNext(eventType)
}
