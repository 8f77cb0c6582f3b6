/*
 * Builds a TokenPair from its FIELDS. The first is read as a string, and the second is read
 * conditionally with ItemMapper and cast to Item. Either value missing throws.
 */
package unnamed

internal object TokenPairReader : (ResponseReader) -> FragmentData.TokenPair {

    override fun invoke(reader: ResponseReader): FragmentData.TokenPair {
        val fields = FragmentData.TokenPair.FIELDS
        return FragmentData.TokenPair(reader.readString(fields[0])!!, reader.readConditional(fields[1], ItemMapper)!! as FragmentData.Item)
    }
}
