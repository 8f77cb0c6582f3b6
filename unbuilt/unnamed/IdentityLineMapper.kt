package unnamed

/**
 * Returns line unchanged. A null or non-String argument makes the cast throw.
 */
object IdentityLineMapper : UnaryFunction<Any?, Any?> {
        override fun invoke(line: Any?): Any? {
            return line as String
        }
    }
