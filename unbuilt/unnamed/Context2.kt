package unnamed

interface Context2 {
    fun <E : Context2.Element> get(key: Context2.Key<E>): E?

    fun plus(context: Context2): Context2

    fun minusKey(key: Context2.Key<*>): Context2

    fun <R> fold(initial: R, operation: TwoParamFunction<in R, in Context2.Element, out R>): R

    interface Key<E : Context2.Element> {
    }

    interface Element : Context2 {
        val key: Context2.Key<*>

        override fun <E : Context2.Element> get(key: Context2.Key<E>): E?

        object ElementDefaults {
            fun <R> fold(self: Context2.Element, initial: R, operation: TwoParamFunction<in R, in Context2.Element, out R>): R {
                return operation.invoke2(initial, self)
            }

            fun <E : Context2.Element> get(self: Context2.Element, key: Context2.Key<E>): E? {
                // The unchecked cast rests on key equality: an element whose key matches is taken
                // to be of type E.
                return if (self.key == key) (self as E) else null
            }

            fun minusKey(self: Context2.Element, key: Context2.Key<*>): Context2 {
                // Removing this element's own key leaves the empty context.
                return if (self.key == key) {
                    EmptyCoroutineContext
                } else {
                    self
                }
            }

            fun plus(self: Context2.Element, context: Context2): Context2 {
                // Adding the empty context returns this element unchanged. Otherwise the given
                // context is folded onto this element, so its elements replace any element with
                // the same key.
                return if (context !== EmptyCoroutineContext) {
                    context.fold(self, ContextCombiner)
                } else {
                    self
                }
            }
        }
    }
}
