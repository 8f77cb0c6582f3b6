/*
 * Single-method conversion from a value of type T to type U.
 */
package unnamed;

public interface ValueConverter<T, U> {

    U convert(T object);

}
