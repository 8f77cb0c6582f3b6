package unnamed

internal object ErrorMapper2: MappingFunction<Throwable, RequestOutcome<Any?>> {
    override fun apply(input: Throwable): RequestOutcome<Any?> {
        // Every throwable becomes an outcome that carries only the mapped NetworkError.
        return RequestOutcome(error = NetworkError.fromThrowable(input))
    }
}
