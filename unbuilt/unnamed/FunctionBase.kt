package unnamed

/**
 * Exposes the number of arguments a function takes.
 */
public interface FunctionBase<out R> {
    /** The arity of the function, the amount of arguments this function takes */
    public val arity: Int
}
