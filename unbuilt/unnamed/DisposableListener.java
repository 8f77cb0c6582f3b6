/*
 * Callback that receives a Disposable2.
 */
package unnamed;

public interface DisposableListener {

    void onDisposable(Disposable2 disposable);
}
