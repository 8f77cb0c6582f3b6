/*
 * Compiles its pattern once at construction, so a bad pattern throws there, and reuses it for
 * every match.
 */
package unnamed

import java.io.Serializable
import java.util.regex.Pattern

internal class Regex constructor(pattern: String) : Serializable {
    val nativePattern: Pattern =
        Pattern.compile(pattern)

    fun matches(input: CharSequence): Boolean {
        // Matches the whole input: pattern a matches a but not ba.
        return this.nativePattern.matcher(input).matches()
    }

    override fun toString(): String =
        nativePattern.toString()
}
