/*
 * Exposes the given java.util.regex Matcher as a read-only property.
 */
package unnamed

import java.util.regex.Matcher

internal class MatcherHolder(val matcher: Matcher, input: CharSequence)
