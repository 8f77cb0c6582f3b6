/*
 * Holds disposables so they can be disposed together, with a terminal disposed state after which
 * anything added is disposed at once. Each method first checks the volatile flag without locking
 * as a fast path, then rechecks it under the instance lock, which guards the lazily created
 * LinearProbingSet. dispose and clear detach the set under the lock and dispose its members
 * outside it, so member callbacks run without the lock held.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable2, DisposableCollection {

    /**
     * Created on the first add and set to null by dispose and clear. Null means empty.
     */
    public LinearProbingSet<Disposable2> disposables;
    public volatile boolean disposed;


    @Override
    public boolean isDisposed() {
        return disposed;
    }


    /**
     * Removes without disposing. Returns false if the container is disposed, if the set was never
     * created, or if the entry is not found.
     */
    @Override public boolean delete(Disposable2 disposable) {
        Objects.requireNonNull(disposable, "disposables is null");

        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }
    
            LinearProbingSet<Disposable2> set = disposables;
            if (!(set == null)) {
                // Linear probing lookup of the entry, removed when found
                Object[] keys = set.keys;
                int mask = set.mask;
                // Probing starts at the mixed hash masked to the table size and steps one slot at
                // a time, wrapping at the end. With mask 15, slot 15 is followed by (15 + 1) & 15
                // = 0. An empty slot ends the search.
                int pos = LinearProbingSet.mix(disposable.hashCode()) & mask;
                Object current = keys[pos];
                if (current != null) {
                    if (current.equals(disposable)) {
                        set.removeEntry(pos, keys, mask);
                        return true;
                    }
                    while (true) {
                        pos = pos + 1 & mask;
                        current = keys[pos];
                        if (current == null) {
                            return false;
                        }
                        if (current.equals(disposable)) {
                            set.removeEntry(pos, keys, mask);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }


    /**
     * Disposes the argument only if this container held it and removed it.
     */
    @Override public boolean remove(Disposable2 disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }


    /**
     * Once the container is disposed, a new disposable is disposed immediately and false is
     * returned, so it is never left undisposed.
     */
    @Override public boolean add(Disposable2 disposable) {
        Objects.requireNonNull(disposable, "disposable is null");

        if (disposed) {
            disposable.dispose();

            return false;
        }

        synchronized (this) {
            if (disposed) {
                disposable.dispose();

                return false;
            }
            
            LinearProbingSet<Disposable2> disposables = this.disposables;
            if (disposables == null) {
                disposables = new LinearProbingSet<Disposable2>();
                this.disposables = disposables;
            }

            disposables.add(disposable);

            return true;
        }
    }


    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        LinearProbingSet<Disposable2> set;

        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag and the detached set change together under the lock. A concurrent add
            // therefore either lands in the set that is about to be disposed, or sees disposed and
            // disposes itself.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }


    /**
     * Walks the raw key array, and the instanceof check skips its empty null slots. A failure in
     * one member is collected so the remaining members are still disposed.
     */
    public void disposeAll(LinearProbingSet<Disposable2> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;
        Object[] array = set.keys;

        for (Object o : array) {
            if (o instanceof Disposable2) {
                try {
                    ((Disposable2) o).dispose();
                } catch (Throwable ex) {
                    RxHelpers.rethrowIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        // A single error is rethrown through ExceptionUtils.wrapOrThrow, and two or more become
        // one CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionUtils.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }


    /**
     * Returns 0 after dispose, and otherwise the set's entry count read under the lock.
     */
    public int size() {
        if (disposed) {
            return 0;
        }
        int count = 0;
        synchronized (this) {
            if (disposed) {
                return 0;
            }
    
            LinearProbingSet<Disposable2> set = disposables;
            if (set != null) {
                count = set.size;
            }
        }
        return count;
    }

    
    /**
     * Unlike dispose, this leaves disposed false, so the container stays usable and later adds are
     * kept.
     */
    public void clear() {
        if (disposed) {
            return;
        }

        LinearProbingSet<Disposable2> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }
}
