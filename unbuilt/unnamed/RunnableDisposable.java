/*
 * Makes a Runnable disposable. The held reference is the only state: disposing swaps it for null
 * and runs it, so isDisposed is a null check.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference implements Disposable2 {
    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void dispose() {
        Object runnable;
        // getAndSet lets only one of several concurrent dispose calls run the action; the first
        // get() skips the atomic write once disposed.
        if (get() != null && (runnable = getAndSet(null)) != null) {
            ((Runnable) runnable).run();
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("RunnableDisposable(disposed=");
        sb.append(isDisposed());
        sb.append(", ");
        sb.append(get());
        sb.append(")");
        return sb.toString();
    }
}
