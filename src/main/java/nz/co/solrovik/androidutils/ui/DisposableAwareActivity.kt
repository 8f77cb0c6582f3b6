package nz.co.solrovik.androidutils.ui

import unnamed.BaseActivity
import unnamed.Disposable
import unnamed.DisposableBag
import unnamed.SharedUtils

/**
 * Base activity which can clear it's disposable on pre-defined lifecycle hooks
 */
abstract class DisposableAwareActivity : BaseActivity() {

    private val lifecycleObservable by lazy {
        SharedUtils.createLifecycleObservable(lifecycle)
    }

    private val onResumeDisposable = DisposableBag()
    private val onStopDisposable = DisposableBag()
    private val onDetachedDisposable = DisposableBag()
    private val onDestroyDisposable = DisposableBag()

    /**
     * Disposables added here are cleared at the next onPause.
     */
    fun disposeOnResume(disposable: Disposable) {
        onResumeDisposable.add(disposable)
    }

    fun disposeOnStop(disposable: Disposable) {
        onStopDisposable.add(disposable)
    }

    fun disposeOnDestroy(disposable: Disposable) {
        onDestroyDisposable.add(disposable)
    }

    override fun onDetachedFromWindow() {
        onDetachedDisposable.clear()

        super.onDetachedFromWindow()
    }

    /**
     * Each bag is cleared before the superclass hook runs, so subscriptions end while the activity
     * is still in that state.
     */
    override fun onPause() {
        onResumeDisposable.clear()

        super.onPause()
    }

    override fun onStop() {
        onStopDisposable.clear()

        super.onStop()
    }

    override fun onDestroy() {
        onDestroyDisposable.clear()

        super.onDestroy()
    }
}
