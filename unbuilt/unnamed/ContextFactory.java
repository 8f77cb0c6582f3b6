package unnamed;

import android.content.Context;

public final class ContextFactory implements kv0 {
    public final kv0<Context> contextProvider;

    public ContextFactory(kv0<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Creates a new DeviceInfo from the provided Context on every call.
     */
    @Override
    public Object get() {
        return new DeviceInfo(contextProvider.get());
    }
}
