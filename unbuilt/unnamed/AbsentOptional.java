/*
 * Stands for an absent value: e() reports false, h() returns null and d() throws
 * IllegalStateException. b, a and f return INSTANCE without ever calling their argument.
 */
package unnamed;

public final class AbsentOptional<T> extends qi<T> {
    public static final AbsentOptional<Object> INSTANCE = new AbsentOptional<>();


    @Override
    public boolean e() {
        return false;
    }

    @Override
    public T d() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public T h() {
        return null;
    }

    @Override
    public boolean equals(Object object) {
        // Equal only to the very same object, and the fixed hash code is consistent with that.
        return object == this;
    }

    @Override
    public int hashCode() {
        return 2040732332;
    }

    @Override
    public String toString() {
        return "Optional.absent()";
    }

    @Override
    public <R> qi<R> b(mi<? super T, qi<R>> function) {
        // The unchecked cast holds because the instance stores no value of any type.
        return (qi<R>) INSTANCE;
    }

    @Override
    public qi<T> a(ji<T> action) {
        return (qi<T>) INSTANCE;
    }

    @Override
    public <R> qi<R> f(mi<? super T, R> function) {
        return (qi<R>) INSTANCE;
    }
}
