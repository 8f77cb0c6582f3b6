/*
 * Acts as the global handler for errors that a reactive stream could not deliver to any
 * subscriber. accept unwraps an UndeliverableException by one level and drops network-type
 * failures silently. Common programming errors go to the current thread's uncaught-exception
 * handler. Everything else is logged, and in debug builds it is also forwarded to that handler.
 */
package unnamed;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketException;


import retrofit2.HttpException;

public final class UndeliverableErrorHandler implements Consumer<Throwable> {

    public static final UndeliverableErrorHandler INSTANCE = new UndeliverableErrorHandler();

    @Override
    public final void accept(Throwable error) {
        // Only one level is unwrapped, so a cause that is itself wrapped is classified by its
        // wrapper's type.
        if (error instanceof UndeliverableException) {
            error = error.getCause();
        }

        if (isNetworkError(error)) {
            return;
        }

        // These four types signal bugs rather than runtime conditions, so they reach the thread's
        // handler in every build type, not only in debug builds.
        if (error instanceof NullPointerException ||
                error instanceof IllegalArgumentException ||
                error instanceof IndexOutOfBoundsException ||
                error instanceof IllegalStateException) {
            Thread currentThread = Thread.currentThread();
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
            uncaughtExceptionHandler.uncaughtException(currentThread, error);
        } else {
            Logger.error("RxErrorHandler",
                    new Exception(error),
                    "Undeliverable exception received, not sure what to do");

            boolean isDebugBuild = BuildMode.isDebug();
            if (isDebugBuild){
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                        currentThread.getUncaughtExceptionHandler();

                uncaughtExceptionHandler.uncaughtException(currentThread, error);
            }
        }
    }

    private static boolean isNetworkError(Throwable e) {
        return (e instanceof IOException) || (e instanceof SocketException) ||
                (e instanceof HttpException) || (e instanceof InterruptedException);
    }
}
