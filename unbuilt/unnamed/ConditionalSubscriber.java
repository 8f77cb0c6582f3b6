/*
 * Subscriber whose tryOnNext reports whether an item was accepted.
 */
package unnamed;

public interface ConditionalSubscriber<T> extends ReactiveSubscriber<T> {
    boolean tryOnNext(T t);
}
