package unnamed;

/**
 * Single abstract method, so a lambda can supply the conversion.
 */
public interface Converter2<T, U> {

    U convert(T object);

}
