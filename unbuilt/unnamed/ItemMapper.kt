/*
 * Builds an Item from FIELDS 0 to 2: a required string, a required custom scalar read as String,
 * and a nested object read by ItemDetailsMapper.
 */
package unnamed

object ItemMapper : (ResponseReader) -> FragmentData.Item {
    override fun invoke(reader: ResponseReader): FragmentData.Item {
        return FragmentData.Item(
            reader.readString(FragmentData.Item.FIELDS[0])!!,
            reader.readCustomType<String>(FragmentData.Item.FIELDS[1] as ResponseField.CustomTypeField)!!,
            reader.readObject(FragmentData.Item.FIELDS[2], ItemDetailsMapper)
        )
    }
}
