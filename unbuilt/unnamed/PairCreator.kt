/*
 * An RxJava BiFunction that combines its two inputs into a Pair, in argument order.
 */
package unnamed

import io.reactivex.functions.BiFunction

object PairCreator : BiFunction<Any, Any, Pair<Any, Any>?> {
    override fun apply(t: Any, u: Any): Pair<Any, Any>? = Pair(t, u)
}
