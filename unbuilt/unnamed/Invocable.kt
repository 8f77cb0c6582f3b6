package unnamed

/**
 * A callable element with parameters and a return type.
 *
 * @param R the return type of this callable.
 */
interface Invocable<out R> : Annotated {
    /**
     * Returns the list of parameters of the callable.
     */
    val parameters: List<*>

    /**
     * Returns the return type of the callable.
     */
    fun getReturnType(): TypeInfo

    /**
     * Returns the list of type parameters of this callable.
     */
    fun getTypeParameters(): List<*>

    /**
     * Invokes the callable by passing arguments positionally.
     *
     * @param args arguments to be passed to the callable
     */
    fun call(vararg args: Any): R

    /**
     * Invokes the callable by passing arguments associated with each parameter.
     *
     * @param args a map from parameters to values to be passed to the callable
     */
    fun callBy(args: Map<*, Any>): R

    /**
     * The visibility of this callable.
     */
    val visibility: Visibility?

    /**
     * Whether this callable is `final`.
     */
    val isFinal: Boolean

    /**
     * Whether this callable is `open`.
     */
    val isOpen: Boolean

    /**
     * Whether this callable is `abstract`.
     */
    val isAbstract: Boolean

    /**
     * Whether this callable is a `suspend` function.
     */
    val isSuspend: Boolean
}
