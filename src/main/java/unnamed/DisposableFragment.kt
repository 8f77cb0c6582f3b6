/*
 * A base Fragment that keeps four CompositeDisposable buckets and clears each one in its matching
 * lifecycle callback. Subscriptions added to a bucket are disposed at pause, stop, view
 * destruction or destruction. Each bucket is cleared before the super call. onViewDestroyed gives
 * subclasses a hook that runs after the view teardown has finished.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import nz.co.solrovik.androidutils.utils.LifecycleObservableOnSubscribe

abstract class DisposableFragment : Fragment() {

    val onPauseDisposables = CompositeDisposable()
    val onStopDisposables = CompositeDisposable()
    val onDestroyViewDisposables = CompositeDisposable()
    val onDestroyDisposables = CompositeDisposable()
    /**
     * Built only on first access, from an Observable created over this fragment's lifecycle.
     */
    @JvmField
    protected val lifecycleObservable: Lazy<Observable<Lifecycle.Event>> =
        lazy { Observable.create(LifecycleObservableOnSubscribe<Lifecycle.Event>(lifecycle)) }

    fun addToDestroyDisposables(disposable: Disposable) {
        onDestroyDisposables.add(disposable)
    }

    fun addToPauseDisposables(disposable: Disposable) {
        onPauseDisposables.add(disposable)
    }

    override fun onDestroy() {
        onDestroyDisposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onDestroyViewDisposables.clear()
        super.onDestroyView()
        onViewDestroyed()
    }

    override fun onPause() {
        // clear disposes the held subscriptions but leaves the container usable, so the bucket can
        // take new ones after the fragment resumes.
        onPauseDisposables.clear()
        super.onPause()
    }

    override fun onStop() {
        onStopDisposables.clear()
        super.onStop()
    }

    open fun onViewDestroyed() {}
}
