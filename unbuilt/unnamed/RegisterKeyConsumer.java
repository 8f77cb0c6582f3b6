package unnamed;

import nz.co.qualatix.register.RegisterActivity;

public final class RegisterKeyConsumer implements Consumer {
    public static final RegisterKeyConsumer INSTANCE = new RegisterKeyConsumer();

    @Override
    public final void accept(Object t) {
        // The input must be a String, or the cast throws.
        String number = (String) t;
        int mtv = RegisterActivity.defaultCode;
    }
}
