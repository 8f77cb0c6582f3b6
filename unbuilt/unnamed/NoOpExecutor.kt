package unnamed

import java.util.concurrent.Executor

/**
 * Accepts every task without throwing, but never runs it.
 */
object NoOpExecutor : Executor {

    override fun execute(task: Runnable) {
        // no-op, the task is not run
    }
}
