/*
 * Supplies ReminderRepository instances for injection, each built on the EpgOpenHelper the wrapped
 * provider returns.
 */
package unnamed;

import javax.inject.Provider;

public final class ReminderRepositoryFactory implements Provider<ReminderRepository> {
    public final Provider<EpgOpenHelper> delegate;

    public ReminderRepositoryFactory(Provider<EpgOpenHelper> delegate) {
        this.delegate = delegate;
    }

    @Override
    public ReminderRepository get() {
        // Every call creates a new repository.
        return new ReminderRepository(delegate.get());
    }
}
