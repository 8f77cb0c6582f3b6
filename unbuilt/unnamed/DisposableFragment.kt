package unnamed

import androidx.fragment.app.Fragment

abstract class DisposableFragment : Fragment() {

    private val onPauseDisposables = DisposableContainer()
    private val onStopDisposables = DisposableContainer()
    private val onDestroyViewDisposables = DisposableContainer()
    private val onDestroyDisposables = DisposableContainer()
    /**
     * Lazy, so lifecycle is first read on use.
     */
    protected val lifecycleObservable by lazy { lifecycle.toObservable() }

    fun addToDestroyDisposables(disposable: Disposable) {
        onDestroyDisposables.add(disposable)
    }

    fun addToPauseDisposables(disposable: Disposable) {
        onPauseDisposables.add(disposable)
    }

    override fun onDestroy() {
        // Each container is cleared before its super call, so subscriptions end before the
        // fragment leaves that state.
        onDestroyDisposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onDestroyViewDisposables.clear()
        super.onDestroyView()
        // Runs after super.onDestroyView and after view disposables are cleared.
        onViewDestroyed()
    }

    override fun onPause() {
        onPauseDisposables.clear()
        super.onPause()
    }

    override fun onStop() {
        onStopDisposables.clear()
        super.onStop()
    }

    open fun onViewDestroyed() {}
}
