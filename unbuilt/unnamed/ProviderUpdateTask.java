package unnamed;

public final class ProviderUpdateTask implements Runnable {
    public final SecurityCallback callback;

    public ProviderUpdateTask(SecurityCallback securityCallback) {
        this.callback = securityCallback;
    }

    @Override
    public final void run() {
        SecurityCallback securityCallback = this.callback;
        // The cast assumes the callback is also a Listeners.Listener; this task reports only an
        // error.
        Listeners.Listener listener = (Listeners.Listener) securityCallback;
        listener.onError(new Exception("Failed to update security provider"));
    }
}
