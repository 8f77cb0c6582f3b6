/*
 * Sends each request to the network, skipping the cache read but writing to cache, and drops
 * responses that arrive after dispose. The wrapped callback lets the response's fetcher return a
 * follow-up request, run down the chain with the caller's callback; otherwise it delivers the
 * response and completion itself.
 */
package unnamed;

import com.apollographql.apollo.exception.ApolloException;

import java.util.concurrent.Executor;

public class AbortableInterceptor implements Interceptor {
    public volatile boolean disposed;
    public final InterceptorDelegate delegate;
    public final boolean refetch;

    public AbortableInterceptor(InterceptorDelegate delegate, boolean refetch) {
        this.delegate = delegate;
        this.refetch = refetch;
    }

    @Override
    public void interceptAsync(Request request, Chain chain, Executor executor, CallBack callBack) {
        Request.Builder builder = request.toBuilder();
        builder.fromCache = false;
        builder.writeToCache = true;
        // Refetch is set when the incoming request already asked to write to cache or this
        // interceptor was built with refetch.
        builder.refetch = request.writeToCache || refetch;
        final Request networkRequest = builder.build();

        CallBack abortableCallBack = new CallBack() {
            @Override
            public void onResponse(Response response) {
                // Volatile read, so a dispose from another thread is seen; late responses are
                // dropped with no completion, though failures and events still pass.
                if (disposed) {
                    return;
                }

                // The fetch sees the original request, not networkRequest. A returned request runs with
                // the outer callback, so that chain delivers completion.
                Maybe<Request> followUpRequest = response.fetcher.fetch(new AbortableFetch(AbortableInterceptor.this, request));
                if (followUpRequest.isPresent()) {
                    ((RealChain) chain).proceed(followUpRequest.get(), executor, callBack);
                } else {
                    callBack.onResponse(response);
                    callBack.onComplete();
                }
            }

            @Override
            public void onFailure(ApolloException e) {
                callBack.onFailure(e);
            }

            @Override
            public void onEvent(Event event) {
                callBack.onEvent(event);
            }

            // Completion is sent after the response above or by the follow-up chain, so the inner
            // one is not forwarded.
            @Override
            public void onComplete() {
                // skip
            }
        };
        ((RealChain) chain).proceed(networkRequest, executor, abortableCallBack);
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
