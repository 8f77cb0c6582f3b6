package unnamed;

import android.content.Context;

public final class ContextBoundProvider implements Provider {
    public final AppContext module;
    public final Provider<Context> contextProvider;

    public ContextBoundProvider(AppContext appContext, Provider<Context> provider) {
        module = appContext;
        contextProvider = provider;
    }

    /**
     * Each call builds a new AgentController from the current Context.
     */
    @Override
    public Object get() {
        return new AgentController(contextProvider.get());
    }

}
