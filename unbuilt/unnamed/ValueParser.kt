/*
 * Reads one value of type T from a response reader.
 */
package unnamed

interface ValueParser<T> {
  fun read(reader: ResponseReader): T
}
