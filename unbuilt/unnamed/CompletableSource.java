/*
 * Source that reports only completion to a CompletionObserver.
 */
package unnamed;

public interface CompletableSource {

    void subscribe(CompletionObserver completionObserver);
}
