/*
 * Provider that builds a new DataHolder around the application from appContext on each get, with
 * its settings starting disabled.
 */
package unnamed;

import javax.inject.Provider;

public final class DataHolderFactory implements Provider<DataHolder> {
    public final AppContext appContext;

    public DataHolderFactory(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public DataHolder get() {
        return new DataHolder(appContext.getApplication());
    }
}
