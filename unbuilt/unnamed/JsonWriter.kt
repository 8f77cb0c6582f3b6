/*
 * Base for a streaming JSON writer that tracks its open scopes in a fixed stack. Subclasses
 * implement the token methods and use push, peek and replaceTop to enter, read and change the
 * current scope. pathNames and pathIndices hold path data for each depth, and push reads them for
 * its error message.
 */
package unnamed

import com.apollographql.apollo.api.internal.json.JsonDataException
import java.io.Closeable
import java.io.Flushable
import java.io.IOException

abstract class JsonWriter : Closeable, Flushable {
    var stackSize = 0
    /**
     * The capacity is fixed at 32; push throws once 32 scopes are open rather than growing the
     * arrays.
     */
    val stack = IntArray(32)
    val pathNames = arrayOfNulls<String?>(32)
    val pathIndices = IntArray(32)
    var serializeNulls = false
    @Throws(IOException::class)
    abstract fun beginObject(): JsonWriter
    @Throws(IOException::class)
    abstract fun name(name: String): JsonWriter
    @Throws(IOException::class)
    abstract fun value(value: String?): JsonWriter
    @Throws(IOException::class)
    abstract fun value(value: Boolean?): JsonWriter
    @Throws(IOException::class)
    abstract fun value(value: Number?): JsonWriter
    @Throws(IOException::class)
    abstract fun nullValue(): JsonWriter
    @Throws(IOException::class)
    abstract fun endObject(): JsonWriter
    @Throws(IOException::class)
    abstract fun beginArray(): JsonWriter
    @Throws(IOException::class)
    abstract fun endArray(): JsonWriter

    /**
     * Requires at least one open scope; with stackSize 0 the index is -1 and the array access
     * throws.
     */
    fun replaceTop(topOfStack: Int) { stack[stackSize - 1] = topOfStack }

    fun peek(): Int {
        val size = stackSize
        check(size != 0) { "JsonWriter is closed." }
        return stack[size - 1]
    }

    fun push(newTop: Int) {
        val size = stackSize
        if (size == stack.size) {
            // Path of the open scopes: indices for scopes 1 and 2, names for scopes 3 to 5
            val path = StringBuilder()
            path.append('$')
            // Example: stack [1, 3] with pathIndices[0] = 2 and pathNames[1] = "a" builds
            // "$[2].a"; scope codes outside 1 to 5 add nothing.
            for (i in 0 until stackSize) {
                when (stack[i]) {
                    1, 2 -> {
                        path.append('[')
                        path.append(pathIndices[i])
                        path.append(']')
                    }
                    3, 4, 5 -> {
                        path.append('.')
                        if (pathNames[i] != null) {
                            path.append(pathNames[i])
                        }
                    }
                }
            }
            throw JsonDataException("Nesting too deep at $path: circular reference?")
        }
        stackSize = size + 1
        stack[size] = newTop
    }
}
