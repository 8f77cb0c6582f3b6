/*
 * Computes the retry delay for the UUID migration request from an attempt number. While
 * SettingsManager still asks for the request, it waits e^attempt seconds. Otherwise it emits an
 * error.
 */
package unnamed;

import com.instabug.library.settings.SettingsManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class UuidMigrationRetryFunction implements Function {
    public UuidMigrationRetryFunction(UuidMigrationConfig uuidMigrationConfig) {
    }

    @Override
    public Object apply(Object obj) throws Exception {
        Integer attempt = (Integer) obj;
        if (SettingsManager.getInstance().shouldMakeUUIDMigrationRequest()) {
            // The cast to long truncates, so attempt 2 gives e^2 ≈ 7.39, which becomes a 7-second
            // wait.
            return Observable.timer((long) Math.pow(Math.E, (double) attempt.intValue()), TimeUnit.SECONDS);
        }
        return Observable.error(new com.instabug.library.network.c());
    }
}
