package unnamed

/**
 * Adds no members. It behaves as a TaskQueue<Task> constructed with false.
 */
internal class DefaultContinuation : TaskQueue<Task>(false)
