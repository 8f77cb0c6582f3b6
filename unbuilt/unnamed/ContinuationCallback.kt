/*
 * Bridges GraphQL call callbacks into a response channel. A failure closes the channel with the
 * Apollo exception, and a response is offered as an element. Both callbacks do nothing once the
 * channel is no longer open.
 */
package unnamed

import com.apollographql.apollo.exception.ApolloException

class ContinuationCallback constructor(private val continuation: ResponseChannel<Any?>) : GraphqlCall.Callback() {
    override fun onFailure(e: ApolloException) {
        with(continuation) {
            if (isOpen()) {
                closeWithCause(e)
            }
        }
    }

    override fun onResponse(response: GraphqlResponse) {
        with(continuation) {
            if (isOpen()) {
                offerElement(response)
            }
        }
    }
}
