/*
 * Job node that passes the completion or cancellation cause, which may be null, to the handler.
 */
package unnamed

internal class InvokeOnCompletion(
    job: Subscription2,
    private val handler: UnaryFunction<Throwable?, Unit>
) : JobNode<Subscription2>(job) {

    override fun invoke(cause: Any?) {
        handler.invoke(cause as Throwable?)
    }

    override fun onCancellation(cause: Throwable?) { handler.invoke(cause) }

    override fun toString() = "InvokeOnCompletion[${javaClass.simpleName}@${LayoutInflateHelper.hexAddress(this)}]"
}
