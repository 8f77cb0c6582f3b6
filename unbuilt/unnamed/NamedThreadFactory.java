/*
 * ThreadFactory that wraps each Runnable in a plain Thread and gives it the name prefix, the same
 * name for every thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Name given to every created thread.
     */
    public String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The new thread inherits its daemon status and priority from the thread that calls
        // newThread.
        Thread thread = new Thread(runnable);
        thread.setName(prefix);
        return thread;
    }

}
