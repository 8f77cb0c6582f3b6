/*
 * Finds the first of the given delimiters at or after a start index, honoring ignoreCase. It
 * returns the match position paired with length 1, or null when no delimiter appears.
 */
package unnamed

class DelimiterMatcher(private val delimiters: CharArray, private val ignoreCase: Boolean) :
    LambdaBase(2),
    TwoParamFunction<Any?, Any?, Any?> {
    override operator fun invoke(text: Any?, index: Any?): Any? {
        text as CharSequence
        val index = (index as Number).toInt()
        val currentIndex = SqlUtils.indexOfAny(text, delimiters, index, ignoreCase)
        return when {
            currentIndex < 0 -> null
            else -> Pair(currentIndex, 1)
        }
    }
}
