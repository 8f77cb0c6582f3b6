/*
 * Reads a CustomerNode from a ResponseReader that is passed in as Any: the id, the email as a
 * custom scalar, then the profile and decoder lists.
 */
package unnamed

object CustomerNodeMapper : (Any?) -> Any? {
  override fun invoke(any: Any?): Any? {
    // A non-ResponseReader argument throws ClassCastException, and each !! below throws if a field
    // or a list item is null.
    val reader: ResponseReader = any as ResponseReader
    val _id: String = reader.readString(CustomerNode.RESPONSE_FIELDS[0])!!

    val email: String = reader.readCustomType<String>(CustomerNode.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!

    val profiles: MutableList<ProfileNode> = reader.readList(CustomerNode.RESPONSE_FIELDS[2], ProfileNodeReader)!!.map() {
      it!!
    }.toMutableList()

    val decoders: MutableList<DecoderNode> = reader.readList(CustomerNode.RESPONSE_FIELDS[3],DecoderNodeReader )!!.map() {
      it!!
    }.toMutableList()
    return CustomerNode(_id, email, profiles, decoders)
  }
}
