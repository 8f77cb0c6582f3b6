/*
 * Writes a SlotFilter as an input object: from and to go out as DATETIME custom scalars and
 * preferLiveOnly as a boolean.
 */
package unnamed

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class DateRangeWriter(val options: SlotFilter) : InputFieldMarshaller {
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter) {
    // A field is written only when it is marked defined, so a defined null still goes out as null.
    if (options.from.defined) {
      writer.writeCustom("from", CustomScalarType.DATETIME, options.from.value)
    }
    if (options.to.defined) {
      writer.writeCustom("to", CustomScalarType.DATETIME, options.to.value)
    }
    if (options.preferLiveOnly.defined) {
      writer.writeBoolean("preferLiveOnly", options.preferLiveOnly.value)
    }
  }
}
