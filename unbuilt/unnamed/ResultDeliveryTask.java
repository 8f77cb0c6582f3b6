/*
 * A Runnable that, when run, hands the stored operation and exception to an error listener,
 * reading the listener from its holder at that moment and skipping delivery if it is null.
 */
package unnamed;

public class ResultDeliveryTask implements Runnable {
    public final CallbackSource.CallbackRef listenerHolder;
    public final AsyncOperation result;

    public final Exception error;

    public ResultDeliveryTask(CallbackSource.CallbackRef listenerHolder, AsyncOperation result, Exception error) {
        this.listenerHolder = listenerHolder;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        AsyncOperation.ErrorListener listener = listenerHolder.listener;
        if (listener != null) {
            listener.onError(result, error);
        }
    }
}
