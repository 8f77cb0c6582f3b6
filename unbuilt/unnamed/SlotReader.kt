/*
 * Reads one list item as an object through DataAdapter and casts it to a nullable Slot.
 */
package unnamed

object SlotReader : (ResponseReader.ListItemReader) -> SlotResponse.Slot? {
    override fun invoke(reader: ResponseReader.ListItemReader): SlotResponse.Slot? {
        return reader.readObject(DataAdapter) as SlotResponse.Slot?
    }
}
