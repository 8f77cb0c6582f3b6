package unnamed

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import nz.co.qualatix.R
import nz.co.qualatix.usersession.UserRepo

/**
 * The drawer's items: the channel groups stored in the database and the favourites under
 * "TV Guide", then the nav_* screens; the account entries follow the login state.
 */
class DrawerMenuItemProvider(
    private val promotionRepository: PromotionRepository,
    private val channelRepository: ChannelRepository,
    private val userRepo: UserRepo
) {

    /** Built again on each login change, reading the groups off the main thread. */
    val drawerItems: Observable<List<DrawerMenuItem>>
        get() = userRepo.isLoggedInSubject.hide()
            .observeOn(Schedulers.io())
            .map { loggedIn -> buildItems(loggedIn) }

    fun buildItems(loggedIn: Boolean): List<DrawerMenuItem> {
        val groups = promotionRepository.database.getAllChannelGroups().mapIndexed { i, group ->
            DrawerMenuItem(nameString = group.name, icon = 0, id = group.groupId, order = i)
        } + DrawerMenuItem(nameString = "Favourites", icon = R.drawable.ic_favourite, id = R.id.nav_fav, order = Int.MAX_VALUE)
        val items = mutableListOf(
            DrawerMenuItem(nameString = "TV Guide", icon = R.drawable.ic_logo, id = TV_GUIDE_ID, order = 0, childItems = groups),
            DrawerMenuItem(nameString = "Daily Sports Picks", icon = R.drawable.ic_skygo, id = R.id.nav_sport_picks, order = 1),
            DrawerMenuItem(nameString = "Reminders", icon = R.drawable.ic_reminder_black, id = R.id.nav_alerts, order = 2),
            DrawerMenuItem(nameString = "Settings", icon = R.drawable.ic_info, id = R.id.nav_settings, order = 3),
            DrawerMenuItem(nameString = "About", icon = R.drawable.ic_info, id = R.id.nav_about, order = 4),
            DrawerMenuItem(nameString = "Feedback", icon = R.drawable.ic_share_black, id = R.id.nav_feedback, order = 5)
        )
        if (loggedIn) {
            items.add(DrawerMenuItem(nameString = "Link decoder", icon = R.drawable.ic_series_record_transr, id = R.id.nav_link, order = 6))
            items.add(DrawerMenuItem(nameString = "Log out", icon = R.drawable.ic_clear, id = R.id.nav_logout, order = 7))
        } else {
            items.add(DrawerMenuItem(nameString = "Log in", icon = R.drawable.ic_info, id = R.id.nav_login, order = 6))
        }
        return items.sortedBy { it.order }
    }

    companion object {
        /** The "TV Guide" parent only opens and closes; its children are the groups. */
        const val TV_GUIDE_ID = -1
    }
}
