/*
 * Discards every terms text it receives. The single shared INSTANCE serves each subscriber.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class RegisterTermsTextConsumer implements Consumer<String> {
    public static final RegisterTermsTextConsumer INSTANCE = new RegisterTermsTextConsumer();

    @Override
    public final void accept(String termsText) {
    }
}
