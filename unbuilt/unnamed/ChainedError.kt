/*
 * An Error built from a message and a cause, both passed straight to Error.
 */
package unnamed

class ChainedError(message: String?, cause: Throwable?) : Error(message, cause)
