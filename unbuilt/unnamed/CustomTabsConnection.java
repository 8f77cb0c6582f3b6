/*
 * Keeps the state for a connection to a Custom Tabs browser service: a weak context reference, an
 * atomic slot of type q4, a one-count latch and a browser package resolved once at construction.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Custom Tabs service connection.
 */
public class CustomTabsConnection extends CustomTabsServiceConnection {

    public static final String TAG = CustomTabsConnection.class.getSimpleName();
    /**
     * Weak, so holding the connection does not keep the context from being collected.
     */
    public final WeakReference<Context> contextRef;
    public final AtomicReference<q4> sessionRef;
    public final CustomTabsPackageResolver packageResolver;
    public final String browserPackage;
    public final CountDownLatch latch;

    public boolean bound;

    public CustomTabsConnection(Context context, CustomTabsPackageResolver packageResolver) {
        this.contextRef = new WeakReference<>(context);
        this.sessionRef = new AtomicReference<>();
        this.latch = new CountDownLatch(1);
        this.packageResolver = packageResolver;
        this.browserPackage = packageResolver.resolve(context.getPackageManager());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "CustomTabs Service disconnected");
        // Later reads of the slot return null until a value is set again.
        sessionRef.set(null);
    }
}
