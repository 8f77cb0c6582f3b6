/*
 * Injection provider that builds a new ObjectFileHelper on each get(), with the Context its
 * provider returns at that time.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ObjectFileHelperFactory implements Provider<ObjectFileHelper> {
    public final Provider<Context> contextProvider;

    public ObjectFileHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ObjectFileHelper get() {
        return new ObjectFileHelper(contextProvider.get());
    }
}
