/*
 * Abstract base joining JobBase's implementation to the Job interface, with no members of its own.
 */
package unnamed

abstract class AbstractJobSupport : JobBase(), Job
