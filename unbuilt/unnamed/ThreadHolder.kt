/*
 * A HeapNode that carries an optional Thread through the overridden thread property.
 */
package unnamed

class ThreadHolder(override val thread: Thread?) : HeapNode() {

}
