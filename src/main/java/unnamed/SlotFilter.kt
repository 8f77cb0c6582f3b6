package unnamed

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Each input defaults to Input.absent(). Data class equality compares all three.
 */
data class SlotFilter(
    val from: Input<Any> = Input.absent(),
    val to: Input<Any> = Input.absent(),
    val preferLiveOnly: Input<Boolean> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = DateRangeWriter(this)
}
