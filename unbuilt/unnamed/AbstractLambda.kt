/*
 * A ResumableContinuation that also reports a fixed function arity through FunctionBase.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class AbstractLambda(override val arity: Int, completion: Continuation<Any?>?) : ResumableContinuation(completion), FunctionBase<Any> {
    /**
     * With no completion it renders through Reflection as a lambda; otherwise it uses the
     * continuation's own text.
     */
    override fun toString(): String =
        if (completion == null) { // no completion: rendered as a lambda
            Reflection.renderLambdaToString(this)
        }
        else { // regular continuation
            super.toString()
        }
}
