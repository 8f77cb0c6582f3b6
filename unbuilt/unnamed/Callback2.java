package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that is handed both the owner and the event that fired.
 */
public interface Callback2 extends LifecycleObserver {

    void onResult(LifecycleOwner source, Lifecycle.Event event);
}
