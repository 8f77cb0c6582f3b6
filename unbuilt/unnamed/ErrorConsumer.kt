/*
 * Abstract Throwable handler whose subclasses supply onError.
 */
package unnamed

abstract class ErrorConsumer : UnaryFunction<Throwable, UnitObject> {

    abstract fun onError(throwable: Throwable)

}
