package nz.co.solrovik.androidutils.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base activity which can clear it's disposable on pre-defined lifecycle hooks
 */
abstract class DisposableAwareActivity : AppCompatActivity() {

    private val onResumeDisposable = CompositeDisposable()
    private val onStopDisposable = CompositeDisposable()
    private val onDetachedDisposable = CompositeDisposable()
    private val onDestroyDisposable = CompositeDisposable()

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

    /**
     * Clears the disposable at the hook matching the one it was added in: onCreate -> onDestroy,
     * onStart -> onStop, onResume -> onPause; added later (while resumed) -> onDestroy.
     */
    fun addDisposable(disposable: Disposable) {
        when (lifecycle.currentState) {
            Lifecycle.State.CREATED -> disposeOnStop(disposable)
            Lifecycle.State.STARTED -> disposeOnResume(disposable)
            else -> disposeOnDestroy(disposable)
        }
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
