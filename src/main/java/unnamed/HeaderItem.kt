package unnamed

/**
 * Every header is built with ItemViewType.HEADER and false as the third ViewItem argument.
 */
abstract class HeaderItem(id: String, title: String, children: List<ViewItem>, enabled: Boolean)
    : ViewItem(ItemViewType.HEADER, id, false, children, enabled) {

    val title: String = title
}
