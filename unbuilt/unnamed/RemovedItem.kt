/*
 * Wraps a ListItem to mark it as removed; toString prints it as Removed[item].
 */
package unnamed

class RemovedItem {
    val item: ListItem

    constructor(item: ListItem) {
        this.item = item
    }

    override fun toString() = "Removed[$item]"
}
