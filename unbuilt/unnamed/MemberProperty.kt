package unnamed

/**
 * Can be called directly with its owner to read the value.
 */
interface MemberProperty<T, V : Any>
    : Property<V>,
    (T) -> V {

    val getter: PropertyGetter<T, V>

    /**
     * Getter of the property.
     *
     * @param T the type of the property owner
     * @param V the type of the property value
     */
    interface PropertyGetter<T, V : Any>
        : Property.Getter<V>,
        (T) -> V
}
