/*
 * Small argument and equality helpers: a null-tolerant equality test, also wrapped as the shared
 * EQUALS checker, and guards that return a positive value or reject it with a message naming the
 * argument.
 */
package unnamed;

public final class Checks {
    public static final EqualityChecker<Object, Object> EQUALS = new Equality();

    public static boolean equalsNullable(Object obj, Object obj2) {
        // Two nulls count as equal; a null first argument against a non-null second is unequal
        // without calling equals.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static int requirePositive(int i, String str) {
        if (i > 0) {
            return i;
        }
        throw new IllegalArgumentException(str + " > 0 required but it was " + i);
    }

    public static long requirePositiveLong(long j, String str) {
        if (j > 0) {
            return j;
        }
        throw new IllegalArgumentException(str + " > 0 required but it was " + j);
    }

    public static final class Equality implements EqualityChecker<Object, Object> {
        @Override
        public boolean test(Object obj, Object obj2) {
            return Checks.equalsNullable(obj, obj2);
        }
    }
}
