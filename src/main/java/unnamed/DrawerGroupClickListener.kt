package unnamed

import android.view.View
import android.widget.ExpandableListView
import nz.co.qualatix.common.DrawerActivity

/**
 * A tap on a drawer group opens or closes it when it has children, otherwise starts its screen.
 */
class DrawerGroupClickListener(private val activity: DrawerActivity) : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        val item = activity.drawerAdapter.getGroup(groupPosition) as DrawerMenuItem
        if (item.hasChildren) {
            GroupToggleListener(activity.drawerAdapter, groupPosition).onClick(v)
        } else {
            activity.startGroup(item.id)
        }
        return true
    }
}
