package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.register.RegisterActivity;

public final class RegisterTermsTextConsumer implements Consumer<String> {
    public static final RegisterTermsTextConsumer INSTANCE = new RegisterTermsTextConsumer();

    @Override
    public final void accept(String t) {
        String number = t;
        int mtv = RegisterActivity.defaultCode;
    }
}
