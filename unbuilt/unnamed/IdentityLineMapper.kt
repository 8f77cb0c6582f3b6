package unnamed

object IdentityLineMapper : UnaryFunction<Any?, Any?> {
        /**
         * Returns the argument unchanged. A non-String argument fails the cast.
         */
        override fun invoke(p1: Any?): Any? {
            return p1 as String
        }
    }
