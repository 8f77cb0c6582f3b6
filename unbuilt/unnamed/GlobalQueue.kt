/*
 * Task queue specialised to Task, passing false to the TaskQueue constructor.
 */
package unnamed

internal class GlobalQueue : TaskQueue<Task>(false)
