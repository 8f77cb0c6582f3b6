package unnamed;

import io.reactivex.functions.Consumer;

/** Logs an error of the channel guide's subscriptions. */
public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        Logger.logException("ChannelGuideActivity", throwable);
    }
}
