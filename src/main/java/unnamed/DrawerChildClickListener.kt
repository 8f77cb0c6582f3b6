package unnamed

import android.view.View
import android.widget.ExpandableListView
import nz.co.qualatix.common.DrawerActivity

/**
 * A tap on a drawer sub-item (a channel group) starts it.
 */
class DrawerChildClickListener(private val activity: DrawerActivity) : ExpandableListView.OnChildClickListener {
    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val item = activity.drawerAdapter.getChild(groupPosition, childPosition) as DrawerMenuItem
        activity.startGroup(item.id)
        return true
    }
}
