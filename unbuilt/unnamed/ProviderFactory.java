package unnamed;

public final class ProviderFactory implements kv0 {
    public final kv0<EpgOpenHelper> delegate;

    public ProviderFactory(kv0<EpgOpenHelper> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // Every call builds a new repository and asks the delegate for the helper again.
        return new ReminderRepository(delegate.get());
    }
}
