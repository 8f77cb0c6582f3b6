package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches blocks to a [Scheduler], falling back to [DefaultExecutor] when the scheduler rejects them.
 */
open class DefaultDispatcher(
    val corePoolSize: Int = SchedulerDefaults.CORE_POOL_SIZE,
    val maxPoolSize: Int = SchedulerDefaults.MAX_POOL_SIZE,
    private val schedulerName: String = "DefaultDispatcher"
) : CoroutineDispatcher() {
    private val idleWorkerKeepAliveNs: Long = SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS

    /**
     * Built once from the pool sizes, keep-alive and name fixed at construction.
     */
    private var scheduler = Scheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            scheduler.enqueue(block, NoOpHandler, tailDispatch = false)
        } catch (e: RejectedExecutionException) {
            // fall back to the shared executor
            DefaultExecutor.enqueue(block)
        }
    }
}
