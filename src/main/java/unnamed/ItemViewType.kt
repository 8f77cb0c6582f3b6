package unnamed

/**
 * Row kinds of the search results list; the ordinal is the RecyclerView view type.
 */
enum class ItemViewType { HEADER, EVENT }
