/*
 * Singleton error consumer that logs the throwable under the "BaseActivity" tag with a fixed
 * message.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Throwable th) {
        Logger.error("BaseActivity", th, "Error getting tandc text");
    }
}
