/*
 * Stores a failure as a Failure wrapper around an exception. exceptionOrNull unwraps the exception
 * from any untyped result value and returns null for anything else.
 */
package unnamed

import java.io.Serializable

internal class Result<T> constructor() : Serializable {
    companion object {
        fun exceptionOrNull(result: Any?): Throwable? =
            if (result is Failure)
                result.exception
            else
                null
    }

    internal class Failure constructor(val exception: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean =
            other is Failure && exception == other.exception

        override fun hashCode(): Int =
            exception.hashCode()

        override fun toString(): String =
            "Failure(" + exception + ')'
    }
}
