package unnamed

import android.view.View

/**
 * Flips the stored expansion of a drawer group; the rebind pushes it to the list view.
 */
class GroupToggleListener(private val adapter: DrawerExpandableAdapter, private val groupPosition: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = adapter.getGroup(groupPosition) as DrawerMenuItem
        val state = adapter.groupStates.get(item.id) ?: DrawerExpandableAdapter.GroupState().also { adapter.groupStates.put(item.id, it) }
        state.expanded = !state.expanded
        adapter.notifyDataSetChanged()
    }
}
