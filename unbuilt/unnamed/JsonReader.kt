/*
 * Declares a pull-style JSON reader: callers peek at the next JsonToken, consume it with the
 * matching next, begin or end call, and skip values they do not need. Each reading call may throw
 * IOException, and Closeable lets a reader be closed through use.
 */
package unnamed

import java.io.Closeable
import java.io.IOException

interface JsonReader : Closeable {

    /** Iteration  */
    @Throws(IOException::class)
    fun hasNext(): Boolean

    /** Scalars  */
    @Throws(IOException::class)
    fun nextName(): String?

    @Throws(IOException::class)
    fun nextString(): String?

    @Throws(IOException::class)
    fun nextBoolean(): Boolean

    /**
     * The caller chooses the result type, and the result is nullable.
     */
    @Throws(IOException::class)
    fun <T : Any> nextValue(): T?

    @Throws(IOException::class)
    fun nextLong(): Long

    /** Container types  */
    @Throws(IOException::class)
    fun beginObject(): JsonReader

    /**
     * The container methods return a JsonReader, so calls can be chained.
     */
    @Throws(IOException::class)
    fun endObject(): JsonReader

    /**
     * Like the object calls, the array calls return the reader for chaining.
     */
    @Throws(IOException::class)
    fun beginArray(): JsonReader

    @Throws(IOException::class)
    fun endArray(): JsonReader

    @Throws(IOException::class)
    fun skipValue()

    /** Peeking  */
    @Throws(IOException::class)
    fun peek(): JsonToken

    /**
     * The kinds of token that peek can report.
     */
    enum class JsonToken {
        BEGIN_ARRAY,
        END_ARRAY,
        BEGIN_OBJECT,
        END_OBJECT,
        NAME,
        STRING,
        NUMBER,
        LONG,
        BOOLEAN,
        NULL,
        END_DOCUMENT,
    }
}
