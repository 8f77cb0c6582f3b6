/*
 * Supplies the app's ProgressListener as an AgentController. The Context comes from the injected
 * provider at call time, not when the factory is built.
 */
package unnamed;

import javax.inject.Provider;

import android.content.Context;

public final class ProgressListenerFactory implements Provider<ProgressListener> {
    public final AppContext module;
    public final Provider<Context> contextProvider;

    public ProgressListenerFactory(AppContext appContext, Provider<Context> provider) {
        module = appContext;
        contextProvider = provider;
    }

    /**
     * Each call builds a new AgentController from the current Context.
     */
    @Override
    public ProgressListener get() {
        return new AgentController(contextProvider.get());
    }

}
