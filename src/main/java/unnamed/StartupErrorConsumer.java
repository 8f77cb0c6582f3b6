package unnamed;

import io.reactivex.functions.Consumer;

/** A startup check failed (e.g. no Play services; its dialog was shown): the error is reported. */
public final class StartupErrorConsumer implements Consumer<Throwable> {
    public static final StartupErrorConsumer INSTANCE = new StartupErrorConsumer();

    @Override
    public void accept(Throwable error) {
        Logger.logException("LoadingActivity", error);
    }
}
