/*
 * Gives each thread its own EventLoop, created on first request as a ThreadHolder and cached
 * thread-locally.
 */
package unnamed

class EventLoopHolder {
    companion object {
        val instance: EventLoopHolder? = null

        val eventLoopLocal = ThreadLocal<EventLoop>()

        fun getCurrentEventLoop(): EventLoop {
            return eventLoopLocal.get() ?: ThreadHolder(Thread.currentThread()).also { eventLoopLocal.set(it) }
        }
    }
}
