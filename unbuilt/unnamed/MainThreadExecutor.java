/*
 * Runs each submitted task later on the Android main thread by posting it to a main-Looper
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(Runnable command) {
		mainHandler.post(command);
	}
}
