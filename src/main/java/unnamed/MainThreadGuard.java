/*
 * In debug builds only, logs an error naming the caller-supplied label when called on the main
 * thread; release builds do nothing.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

public class MainThreadGuard {

  public static final Looper MAIN_LOOPER = Looper.getMainLooper();

  public static void logBadMainThreadUse(String method) {
    if (BuildMode.isDebug()) {
      boolean onMainThread = Thread.currentThread() == MAIN_LOOPER.getThread();
      if (onMainThread) {
        Log.e("BadMainThreadUse", "Bad main thread use detected: " + method);
      }
    }
  }

}
