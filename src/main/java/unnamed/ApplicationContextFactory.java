/*
 * On each get, provides the Context as the application that the AppContext module returns.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ApplicationContextFactory implements Provider<Context> {
    public final AppContext module;

    public ApplicationContextFactory(AppContext module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.getApplication();
    }
}
