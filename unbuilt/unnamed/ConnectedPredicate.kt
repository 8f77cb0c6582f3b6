package unnamed

object ConnectedPredicate : Function<Any, Any> {

    override fun apply(o: Any): Any {
        // The input must be a NetworkType. The result is a Boolean that is true unless
        // NOT_CONNECTED.
        return o as NetworkType != NetworkType.NOT_CONNECTED
    }
}
