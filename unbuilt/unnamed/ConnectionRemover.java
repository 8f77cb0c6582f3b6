/*
 * When run, removes the callbacks' binder from a map on the connection's outer instance and
 * unlinks the removed value from that binder's death notifications.
 */
package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class ConnectionRemover implements Runnable {
    public final MediaBrowserServiceCompat.h mConnection;

    public final MediaBrowserServiceCompat.i mCallbacks;

    public ConnectionRemover(MediaBrowserServiceCompat.h connection, MediaBrowserServiceCompat.i callbacks) {
        mConnection = connection;
        mCallbacks = callbacks;
    }

    @Override
    public void run() {
        // Unlinks only when a mapping for this binder existed, so running twice does nothing more.
        IBinder binder = ((MediaBrowserServiceCompat.j) mCallbacks).a();
        MediaBrowserServiceCompat.a removed = mConnection.this$0.g.remove(binder);
        if (removed != null) {
            binder.unlinkToDeath(removed, 0);
        }
    }
}
