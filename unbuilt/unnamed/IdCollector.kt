package unnamed

/**
 * Collects ids for a collection of items.
 */
internal interface IdCollector {

    /**
     * Returns the set of ids collected from the given items and data.
     */
    fun collectIds(items: Collection<ItemRecord>, data: ItemContext): Set<String>
}
