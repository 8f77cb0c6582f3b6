package nz.co.qualatix;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * EpgApplication as the tests start it. Robolectric keeps a library's static state from one test to
 * the next, so the image loader singleton the previous test's application installed is cleared first.
 */
public class TestEpgApplication extends EpgApplication {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
