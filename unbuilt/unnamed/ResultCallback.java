package unnamed;

public interface ResultCallback {

    /**
     * The result is signalled through the given CompletionObserver.
     */
    void onResult(CompletionObserver completionObserver);
}
