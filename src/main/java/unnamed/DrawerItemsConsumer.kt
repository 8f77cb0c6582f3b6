package unnamed

import io.reactivex.functions.Consumer
import nz.co.qualatix.common.DrawerActivity

/**
 * Puts the latest drawer items into the drawer.
 */
class DrawerItemsConsumer(private val activity: DrawerActivity) : Consumer<List<DrawerMenuItem>> {
    override fun accept(items: List<DrawerMenuItem>) {
        activity.drawerAdapter.items = items
        activity.drawerAdapter.notifyDataSetChanged()
    }
}
