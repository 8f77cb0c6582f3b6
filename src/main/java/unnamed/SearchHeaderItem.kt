package unnamed

import android.view.View
import android.widget.TextView

/**
 * A category header of the search results. Its row is a single TextView showing the category.
 */
class SearchHeaderItem(id: String, title: String, children: List<ViewItem>, enabled: Boolean) :
    HeaderItem(id, title, children, enabled) {

    override fun bind(view: View, onSelected: (Boolean) -> Unit) {
        (view as TextView).text = title
    }

    override fun copyWithChildren(newChildren: List<ViewItem>, selected: Boolean?): ViewItem =
        SearchHeaderItem(itemId, title, newChildren, selected ?: this.selected)
}
