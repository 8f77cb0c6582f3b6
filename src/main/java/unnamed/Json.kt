/*
 * JSON helpers built on one shared Gson instance.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.reflect.KClass

val GSON = Gson()

fun <T: Any> fromJson(json: String?, clazz: KClass<T>): T? {
    // Null, empty or blank input and malformed JSON all give null. Other Gson exceptions
    // propagate.
    if (json.isNullOrBlank()) {
        return null
    }

    return try {
        GSON.fromJson(json, clazz.java)
    } catch (e: JsonSyntaxException) {
        null
    }
}

fun <T> toJson(data: T): String {
    return GSON.toJson(data)
}

/**
 * Renamed on the JVM because it would otherwise clash with toJson(Object).
 */
@JvmName("toJsonExtension")
fun Any.toJson(): String = toJson(this)
