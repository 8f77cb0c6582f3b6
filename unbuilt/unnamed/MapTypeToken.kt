/*
 * Gson type token that keeps the generic type Map<String, Any> at runtime, so JSON objects can be
 * read as string-keyed maps.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any>>()
