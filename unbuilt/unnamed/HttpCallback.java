/*
 * Relays the result of one OkHttp call to an interceptor callback. Both paths do nothing if the
 * shared ServerCallInterceptor is disposed. Otherwise they try to swap state.httpCallRef from this
 * call to null. Only if the swap succeeds does the callback run, so a call that was replaced or
 * cleared elsewhere reports nothing, and a call reports at most once.
 */
package unnamed;

import com.apollographql.apollo.exception.ApolloNetworkException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpCallback implements Callback {

    public final ServerCallInterceptor state;
    public final Call call;
    public final OperationInterceptor.InterceptorRequest operation;
    public final OperationInterceptor.InterceptorCallback callback;

    public HttpCallback(ServerCallInterceptor state, Call call, OperationInterceptor.InterceptorRequest operation, OperationInterceptor.InterceptorCallback callback) {
        this.state = state;
        this.call = call;
        this.operation = operation;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ServerCallInterceptor state = this.state;
        if (state.disposed) {
            return;
        }
        if (state.httpCallRef.compareAndSet(this.call, null)) {
            String operationName = operation.operation.name().name();
            // The IOException is logged with the operation's name and then passed on wrapped in
            // ApolloNetworkException.
            state.logger.error(e, "Failed to execute http call for operation %s", new Object[]{operationName});

            callback.onFailure(new ApolloNetworkException("Failed to execute http call", e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        ServerCallInterceptor state = this.state;
        if (state.disposed) {
            return;
        }
        if (state.httpCallRef.compareAndSet(this.call, null)) {
            // The raw HTTP response is passed with the other two response parts null, and
            // completion is signalled right after it.
            callback.onResponse(new OperationInterceptor.InterceptorResponse(response, null, null));
            callback.onCompleted();
        }
    }
}
