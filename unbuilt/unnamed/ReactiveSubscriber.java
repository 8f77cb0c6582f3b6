/*
 * Narrows a downstream subscriber to one whose onSubscribe receives a Subscription.
 */
package unnamed;

public interface ReactiveSubscriber<T> extends DownstreamSubscriber<T> {
    @Override
    void onSubscribe(Subscription subscription);
}
