package unnamed

/**
 * Each input defaults to OptionalInput(null, false). Data class equality compares all three.
 */
data class SlotFilter(
    val from: OptionalInput<Any> = OptionalInput(null, false),
    val to: OptionalInput<Any> = OptionalInput(null, false),
    val preferLiveOnly: OptionalInput<Boolean> = OptionalInput(null, false)
) : InputType
