/*
 * Defines a keyed set of context elements, where each element is itself a one-entry context. get
 * looks up an element by key, minusKey drops a key, fold visits elements and plus merges two
 * contexts. ElementDefaults supplies the single-element behaviour: an element matches only its own
 * key, and plus folds the other context onto it through ContextCombiner.
 */
package unnamed

interface CoroutineContext {
    fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?

    fun plus(context: CoroutineContext): CoroutineContext

    fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext

    fun <R> fold(initial: R, operation: TwoParamFunction<in R, in CoroutineContext.Element, out R>): R

    interface Key<E : CoroutineContext.Element> {
    }

    interface Element : CoroutineContext {
        val key: CoroutineContext.Key<*>

        override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E?

        object ElementDefaults {
            fun <R> fold(self: CoroutineContext.Element, initial: R, operation: TwoParamFunction<in R, in CoroutineContext.Element, out R>): R {
                return operation.invoke2(initial, self)
            }

            fun <E : CoroutineContext.Element> get(self: CoroutineContext.Element, key: CoroutineContext.Key<E>): E? {
                // The unchecked cast relies on each key being typed to its element, so a matching
                // key implies type E.
                return if (self.key == key) (self as E) else null
            }

            fun minusKey(self: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
                return if (self.key == key) {
                    // Removing an element's own key leaves the empty context.
                    EmptyCoroutineContext
                } else {
                    self
                }
            }

            fun plus(self: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
                // Adding the empty context returns this element unchanged. Otherwise the other
                // context's elements are added onto this one, so on a key clash they replace it.
                return if (context !== EmptyCoroutineContext) {
                    context.fold(self, ContextCombiner)
                } else {
                    self
                }
            }
        }
    }
}
