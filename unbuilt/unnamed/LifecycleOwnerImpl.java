/*
 * LifecycleOwner whose LifecycleRegistry is created on the first getLifecycle call and returned
 * again on every later call.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleOwnerImpl implements LifecycleOwner {
    public LifecycleRegistry lifecycleRegistry = null;

    @Override
    public Lifecycle getLifecycle() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
        }
        return this.lifecycleRegistry;
    }
}
