/*
 * Orders constructors by parameter count, longest first.
 */
package unnamed

import java.lang.reflect.Constructor
import java.util.Comparator

internal class ConstructorParamCountComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // sort from longer to shorter constructor
        return compareValues(
            (b as Constructor<*>).parameterTypes.size,
            (a as Constructor<*>).parameterTypes.size
        )
    }
}
