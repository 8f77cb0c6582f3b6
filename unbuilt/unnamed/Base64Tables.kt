/*
 * Holds the standard and URL-safe Base64 alphabets, which differ only in their last two
 * characters.
 */
package unnamed

import unnamed.ByteString.Companion.encodeUtf8

internal object Base64Tables {
  val STANDARD_ALPHABET = (
    "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
    "abcdefghijklmnopqrstuvwxyz" +
    "0123456789+/").encodeUtf8().data

  val BASE64URL_ALPHABET = (
    "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
    "abcdefghijklmnopqrstuvwxyz" +
    "0123456789-_").encodeUtf8()
}
