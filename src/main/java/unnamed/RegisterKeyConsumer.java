package unnamed;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.register.RegisterActivity;

public final class RegisterKeyConsumer implements Consumer<String> {
    public static final RegisterKeyConsumer INSTANCE = new RegisterKeyConsumer();

    @Override
    public final void accept(String t) {
        String number = t;
        int mtv = RegisterActivity.NO_TITLE;
    }
}
