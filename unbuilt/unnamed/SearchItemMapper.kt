/*
 * Reads one search item by field position. typename, id, label and details must be non-null, or !!
 * throws; imageUrl may be null.
 */
package unnamed

object SearchItemMapper : (ResponseReader) -> SearchQuery.SearchItem {

  override fun invoke(reader: ResponseReader): SearchQuery.SearchItem {
    val fields = SearchQuery.SearchItem.RESPONSE_FIELDS
    val typename = reader.readString(fields[0])!!
    // The second field must be a CustomTypeField for this cast to succeed.
    val id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    val label = reader.readString(fields[2])!!
    val imageUrl = reader.readString(fields[3])
    val details = reader.readObject(fields[4], ItemDetailsReader)!!
    return SearchQuery.SearchItem(typename, id, label, imageUrl, details)
  }

}
