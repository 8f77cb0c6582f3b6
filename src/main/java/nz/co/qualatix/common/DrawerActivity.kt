/*
 * Provides a base screen with a navigation drawer built from an expandable list and a bottom sheet
 * that shows one event's details. onCreate injects dependencies, then builds the toolbar, drawer
 * and sheet. It restores the selected drawer group from saved state, the launch intent or the
 * start-page preference, and onStart subscribes to drawer items and fetches sports promotions when
 * none are stored. Drawer picks go through startGroup, which either opens another screen for a
 * result or hands the group to onItemSelected. Child screens return their chosen group to
 * onActivityResult, which routes it back into startGroup. Back presses collapse the sheet first,
 * then close the drawer, then fall through to the default.
 */
package nz.co.qualatix.common

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.instabug.library.Instabug
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.joda.time.DateTime
import io.reactivex.android.schedulers.AndroidSchedulers

import nz.co.qualatix.BaseActivity
import nz.co.qualatix.R
import nz.co.qualatix.about.AboutActivity
import nz.co.qualatix.channelguide.ChannelGuideActivity
import nz.co.qualatix.common.ui.AnimatedExpandableListView
import nz.co.qualatix.prom.dailysports.DailySportsActivity
import nz.co.qualatix.prom.details.PromotionActivity
import nz.co.qualatix.register.LinkDecoderActivity
import nz.co.qualatix.reminder.RemindersActivity
import nz.co.qualatix.search.SearchActivity
import nz.co.qualatix.settings.SettingsActivity
import nz.co.qualatix.usersession.LoginActivity
import nz.co.qualatix.usersession.UserRepo

import unnamed.ActionClickHandler
import unnamed.AppCache
import unnamed.AppComponent
import unnamed.BottomSheetStateCallback
import unnamed.BuildMode
import unnamed.ChannelColorPalette
import unnamed.CloseClickListener
import unnamed.DrawerChildClickListener
import unnamed.DrawerExpandableAdapter
import unnamed.DrawerGroupClickListener
import unnamed.DrawerMenuItemProvider
import unnamed.EpgDatabase
import unnamed.ErrorDialogFragment
import unnamed.EventDetailAction
import unnamed.EventDetailController
import unnamed.EventsTracker
import unnamed.InstabugUserSync
import unnamed.Logger
import unnamed.DrawerItemsConsumer
import unnamed.BasicEvent
import unnamed.PromotionErrorHandler
import unnamed.PromotionRepository
import unnamed.PromotionsLoadedAction
import unnamed.ReminderMenuBuilder
import unnamed.ReminderRepository
import unnamed.RemoteConfig
import unnamed.RemoteRecordDao
import unnamed.formatTime
import unnamed.onClick

/**
 * Base activity with a navigation drawer and a bottom sheet showing event details.
 */
abstract class DrawerActivity : BaseActivity() {

    /**
     * Set when search is launched and cleared in onResume, so repeated taps start at most one
     * search screen per visit.
     */
    var searchOpened = false
    /**
     * Assigned in onCreate; openEvent, onBackPressed and onSaveInstanceState read it, so they must
     * not run before onCreate.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * The event last passed to openEvent; saved in onSaveInstanceState so onCreate can reopen the
     * sheet for it after recreation.
     */
    var sheetEvent: BasicEvent? = null
    /**
     * Container inside the sheet, emptied and refilled on each openEvent call.
     */
    var bottomSheetContainer: ViewGroup? = null

    /**
     * Used here only to sign out when the logout drawer group is chosen.
     */
    @Inject
    lateinit var userRepo: UserRepo

    @Inject
    lateinit var eventsTracker: EventsTracker

    /**
     * Shared key-value store that holds the second active screen marker, the class name stored for
     * search, and a shared event picked up in onActivityResult.
     */
    @Inject
    lateinit var appCache: AppCache

    /**
     * Checked in onStart so sports promotions are fetched only when none are stored.
     */
    @Inject
    lateinit var promotionRepository: PromotionRepository

    @Inject
    lateinit var instabugUserSync: InstabugUserSync

    @Inject
    lateinit var reminderRepository: ReminderRepository

    @Inject
    lateinit var remoteRecordDao: RemoteRecordDao

    /**
     * Source of drawer items, subscribed on each start and disposed on stop.
     */
    @Inject
    lateinit var drawerMenuItemProvider: DrawerMenuItemProvider

    /**
     * This and the next two fields are handed to each EventDetailController that openEvent
     * creates.
     */
    @Inject
    lateinit var remoteConfig : RemoteConfig

    @Inject
    lateinit var epgDatabase: EpgDatabase

    @Inject
    lateinit var reminderMenuBuilder: ReminderMenuBuilder


    /**
     * Assigned in onCreate; isDrawerOpen, startGroup and onBackPressed read it.
     */
    lateinit var drawerLayout: DrawerLayout
    /**
     * Custom toolbar view, fetched again in onWindowFocusChanged to center the logo.
     */
    lateinit var actionBarView: View
    /**
     * Marks the selected group on each onResume.
     */
    lateinit var drawerAdapter: DrawerExpandableAdapter
    /**
     * Drawer group id of the current screen; choosing this same group again only closes the
     * drawer.
     */
    var selectedGroupId = 0

    /**
     * Shows the details of the given event in the bottom sheet.
     */
    open fun openEvent(selectedEvent: BasicEvent) {
        Logger.logFormat(Log.DEBUG, "BaseActivity", "Expanding bottom sheet for %s", selectedEvent)
        // Stored before any lookup, so saved state can reopen the sheet for this event even if
        // this attempt fails.
        sheetEvent = selectedEvent

        bottomSheetContainer = findViewById<ViewGroup>(R.id.bottom_sheet_view_container)
        // Drops the previous event's views so only one detail view is shown.
        bottomSheetContainer?.removeAllViewsInLayout()
        val detailController = EventDetailController(
            appCache,
            remoteConfig,
            epgDatabase,
            reminderMenuBuilder
        )

        // Inflated with the container as parent for layout params but not attached; it is added
        // only once the event is known to be shown.
        val view = LayoutInflater.from(this).inflate(R.layout.event_detail, bottomSheetContainer, false)
        val viewHolder = EventDetailController.EventDetailViewHolder(view)
        var didShow = false
        var event: BasicEvent? = selectedEvent
        // An event missing its synopsis or subtitle is treated as partial and reloaded with its
        // channel from the database by sourceId; a null result takes the failure path below.
        if (selectedEvent.synopsis == null || selectedEvent.subtitle == null) {
            Logger.log(Log.DEBUG, "EventDetailFactory", "Getting full event for " + selectedEvent)
            event = detailController.databaseManager.getEventWithChannel(selectedEvent.sourceId)
        }
        if (event != null) {
            didShow = true
            Logger.log(Log.DEBUG, "EventDetailFactory", "Showing event detail for " + event)
            val configsManager = detailController.configsManager
            val actions = ArrayList<EventDetailAction>()
            // startSecs is in seconds, so it is scaled to milliseconds; the reminder is offered
            // only for events starting more than five minutes from now, so one starting in 4
            // minutes gets no reminder action and one in 6 minutes does.
            if (event.startSecs * 1000 > DateTime.now().plusMinutes(5).millis) {
                actions.add(EventDetailAction.ACTION_REMINDER)
            }
            // Share is always offered; remote record depends on the event's flag, and the last
            // action needs both the deep_linking_enabled remote flag and the event's own flag.
            actions.add(EventDetailAction.ACTION_SHARE)
            if (event.remoteRecordEnabled) {
                actions.add(EventDetailAction.ACTION_REMOTE_RECORD)
            }
            if (configsManager.remoteConfig.getBoolean("deep_linking_enabled") && event.skyGoEvent) {
                actions.add(EventDetailAction.ACTION_SKYGO)
            }

            val text = event.title
            val channelNumber = event.channelNumber
            // Channel numbers with non-digit characters, such as "5A", fall back to 0 for the
            // palette lookup.
            val channelNumberInt = if (TextUtils.isDigitsOnly(channelNumber)) Integer.parseInt(channelNumber) else 0
            val channelColor = ContextCompat.getColor(this, ChannelColorPalette.colorFor(channelNumberInt))
            val category = event.category
            val timeRating: String
            // Picks the format without a rating slot when the rating is null or blank.
            if (event.rating.isNullOrBlank()) {
                timeRating = getString(R.string.event_detail_time_no_rating, formatTime(event.startTime), formatTime(
                    event.endTime))
            } else {
                timeRating = getString(R.string.event_detail_time_and_rating, formatTime(event.startTime), formatTime(
                    event.endTime), event.rating)
            }
            val synopsis = if (event.synopsis != null) event.synopsis else ""
            // durationSecs is truncated to whole minutes, so 5,430 seconds shows as 90.
            val formattedDuration = TimeUnit.SECONDS.toMinutes(event.durationSecs.toLong())
            var durationGenre = getString(R.string.event_detail_duration, formattedDuration)

            // Genre, when present, is appended by wrapping the duration text in a second format.
            if (event.genre != null) {
                durationGenre = getString(R.string.event_detail_duration_and_genre, durationGenre, event.genre)
            }

            viewHolder.currentEvent = event
            viewHolder.titleView.text = text
            viewHolder.channelNumberView.text = channelNumber

            // The channel badge background is cast to GradientDrawable and its fill tinted with
            // the channel color.
            val background = viewHolder.channelNumberView.background
            (background as GradientDrawable).setColor(channelColor)
            // category is passed to Picasso as the image to load into the channel image view.
            Picasso.get().load(category).into(viewHolder.channelImageView, null)
            viewHolder.timeRatingView.text = timeRating
            viewHolder.durationGenreView.text = durationGenre
            viewHolder.synopsisView.text = synopsis
            viewHolder.actionButtonLayout.actions = actions

            // Action taps go through ActionClickHandler with the same controller that supplied the
            // config.
            viewHolder.actionListener = ActionClickHandler(detailController, this)
        }

        // Reached only when no full event was found: the exception is logged, a toast names the
        // title if known, and the sheet collapses without the new view.
        if (!didShow) {
            val msg = "Cannot show event detail: event id is not in database. event=" + selectedEvent
            Logger.logException("BaseActivity", IllegalStateException(msg))
            var status = "Sorry, we're having trouble showing details for "
            if (selectedEvent.title != null) {
                status += "'" + selectedEvent.title + "'"
            } else {
                status += "that program"
            }
            status += " at the moment. Please try again later."
            Toast.makeText(this, status, Toast.LENGTH_SHORT).show()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }

        // Attached only on success, then the sheet expands; on the failure path the container
        // stays emptied.
        bottomSheetContainer?.addView(view)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        view.findViewById<View>(R.id.close_button).onClick(CloseClickListener(this))

        Log.v("Cache", "Program details is now the second active screen")
        // Marks program details as the second active screen; onBackPressed removes this key when
        // it collapses the sheet.
        appCache.put("second_active_screen", "program_details")
    }

    /**
     * Checks if the bottom sheet is expanded
     */
    open val isBottomSheetExpanded: Boolean
        get() {
            // Any exception, such as reading bottomSheetBehavior before onCreate assigns it, is
            // logged and reported as not expanded.
            try {
                return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
            } catch (e: Exception) {
                Logger.logError("BaseActivity", e, "Error getting bottom sheet state")
                return false
            }

        }

    /**
     * Whether the navigation drawer is open.
     */
    val isDrawerOpen: Boolean
        get() = drawerLayout.isDrawerOpen(Gravity.START)

    /**
     * Whether the search menu item is shown.
     */
    abstract val isDrawerEnabled: Boolean

    /**
     * Reloads the screen's content; called when a login finishes.
     */
    open fun reloadContent() {}

    /**
     * Called with an event shared from the program details, to be tracked by subclasses.
     * @param event
     */
    open fun onEventShared(event: BasicEvent?) {

    }

    /**
     * Called by the bottom sheet callback: true while the program details are expanded.
     */
    open fun updateReadyState(dismiss: Boolean) {}

    /**
     * Default handling for a plain drawer group: return it as RESULT_OK with a groupId extra and
     * finish, so the screen that started this one can open it through onActivityResult.
     */
    open fun onItemSelected(groupId: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra("groupId", groupId)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Starts a drawer screen tagged with its group; its result comes back under REQUEST_CODE and
     * is routed by group.
     */
    open fun startForResultGroup(intent: Intent, group: Int) {
        Log.v("BaseActivity", "startDrawerActivity to: " + intent.component)
        intent.putExtra("groupId", group)
        startActivityForResult(intent, REQUEST_CODE)
    }

    open fun startGroup(group: Int) {
        Logger.log(Log.DEBUG, "BaseActivity", "startGroup. group=0x%x" + group)
        // Choosing the current group only closes the drawer, except on the channel guide and
        // promotion screens, which treat it as a new pick.
        if (group == selectedGroupId && this !is ChannelGuideActivity && this !is PromotionActivity) {
            // just close drawer
            drawerLayout.closeDrawer(Gravity.START)
            return
        }

        when (group) {
            R.id.nav_feedback -> {
                // The feedback UI is not shown in automation builds.
                if (!BuildMode.isAutomation) {
                    Instabug.show()
                }
            }
            R.id.nav_sport_picks -> startForResultGroup(Intent(this, DailySportsActivity::class.java), group)
            // Link decoder, settings and login use their own request codes, so their results go to
            // the login branch or the shared-event check in onActivityResult instead of group
            // routing.
            R.id.nav_link -> startActivityForResult(Intent(this, LinkDecoderActivity::class.java), LINK_DECODER_REQUEST)
            R.id.nav_alerts -> startForResultGroup(Intent(this, RemindersActivity::class.java), group)
            R.id.nav_settings -> startActivityForResult(Intent(this, SettingsActivity::class.java), SETTINGS_REQUEST)
            R.id.nav_about -> startForResultGroup(Intent(this, AboutActivity::class.java), group)
            R.id.nav_login -> startActivityForResult(Intent(this, LoginActivity::class.java), LOGIN_REQUEST)
            R.id.nav_logout -> {
                // Signs out, then confirms with a cancelable dialog; the drawer still closes
                // afterward.
                userRepo.logout(this)

                val dialog = ErrorDialogFragment.newInstance(
                    R.string.success,
                    R.string.you_have_been_signed_out_successfully
                )
                dialog.blueprint.cancelable = true
                dialog.show(supportFragmentManager, "logout")
            }
            else -> {
                // Any other group is recorded and handed to onItemSelected, which by default
                // finishes this screen.
                selectedGroupId = group
                onItemSelected(group)
            }
        }

        // Reached by every branch except the same-group early return.
        drawerLayout.closeDrawer(Gravity.START)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.v("BaseActivity", "Activity Result: reqCode = $requestCode, resultCode = $resultCode")
        // A child screen finished with a group choice, which is reopened here through startGroup.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.v("BaseActivity", "RESULT_OK")
                // data is assumed non-null on RESULT_OK; a missing groupId becomes 0.
                val group = data!!.getIntExtra("groupId", 0)
                startGroup(group)

                // save selected nav item except reminders
                if (group != R.id.nav_alerts) {
                    selectedGroupId = group
                }
            }
        } else if (requestCode == LOGIN_REQUEST) {
            // Result code 2 reloads content, 3 is only logged, and any other code is ignored.
            if (resultCode == 2) {
                Log.v("BaseActivity", "RESULT_OK")
                reloadContent()
            } else if (resultCode == 3) {
                Log.v("BaseActivity", "RESULT_CANCELED")
            }
        } else {
            // Any other request checks for a shared event left in the cache, reports it through
            // onEventShared and removes it, so each shared event is reported once.
            if (appCache.map.containsKey(SHARED_EVENT_CACHE_KEY)) {
                Log.v("BaseActivity", "Going to track event shared.")
                onEventShared(appCache.map[SHARED_EVENT_CACHE_KEY] as BasicEvent?)
                appCache.remove(SHARED_EVENT_CACHE_KEY)
                Log.v("BaseActivity", "The event shared is still in cache: " + appCache.map.containsKey(SHARED_EVENT_CACHE_KEY))
            }
        }
    }

    override fun onBackPressed() {
        Logger.log(Log.DEBUG, "BaseActivity", "onBackPressed")
        // Back closes layers in order: the expanded sheet, then the open drawer, then the activity
        // itself.
        if (isBottomSheetExpanded) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

            Log.v("Cache", "Program details is no longer the second active screen")
            appCache.remove("second_active_screen")
        } else if (isDrawerOpen) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Injection comes first so every injected field is set before the rest of onCreate and the
     * later lifecycle callbacks read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (appComponent as AppComponent).injectDrawerActivity(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_drawer)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)

            // Inflated without a parent, then stretched to the toolbar's height;
            // onWindowFocusChanged later pads it to center the logo.
            actionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null)
            actionBar.customView = actionBarView
            actionBarView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        window.statusBarColor = Color.TRANSPARENT

        drawerLayout = findViewById(R.id.drawer_layout)
        val explist = findViewById<AnimatedExpandableListView>(R.id.nav_list)

        val headerView = LayoutInflater.from(this).inflate(R.layout.nav_header_main, explist, false)
        explist.addHeaderView(headerView)

        explist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)

        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        // syncState aligns the toggle icon with the drawer's current open state.
        toggle.syncState()

        drawerAdapter = DrawerExpandableAdapter(this, explist)
        explist.setAdapter(drawerAdapter)

        val intent = intent
        // Selected group precedence is saved state, then a non-negative groupId extra, then the
        // start_page_preference_value preference parsed as an integer with "0" as default; a
        // launch with no extra, or with -1, uses the preference.
        if (savedInstanceState != null) {
            selectedGroupId = savedInstanceState.getInt("groupId")
        } else {
            var groupId = intent.getIntExtra("groupId", -1)
            if (groupId >= 0) {
                selectedGroupId = groupId
            } else {
                selectedGroupId = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(baseContext).getString("start_page_preference_value", "0"))
            }
        }

        explist.setOnGroupClickListener(DrawerGroupClickListener(this))
        explist.setOnChildClickListener(DrawerChildClickListener(this))

        // The concrete subclass name, not DrawerActivity, is what gets cached under
        // parent_search_activity.
        val parentClass = javaClass.name
        Log.v("BaseActivity", "Parent class for search: " + parentClass)
        appCache.put("parent_search_activity", parentClass)

        bottomSheetBehavior = BottomSheetBehavior.from(drawerLayout.findViewById<View>(R.id.bottom_sheet_program_details))
        // A peek height of 0 hides the sheet completely when collapsed.
        bottomSheetBehavior.setPeekHeight(0)

        bottomSheetBehavior.setBottomSheetCallback(BottomSheetStateCallback(this))

        // Reopens the sheet after recreation only if it was saved as expanded; sheetEvent is
        // expected to be saved alongside that state.
        if (savedInstanceState != null && savedInstanceState.getInt("BottomSheetState", -1) == BottomSheetBehavior.STATE_EXPANDED) {
            sheetEvent = savedInstanceState.get("BottomSheetEvent") as BasicEvent?
            openEvent(sheetEvent!!)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.options_menu, menu)
        val searchMenuItem = menu.findItem(R.id.menu_search)
        // Search item visibility follows the subclass's isDrawerEnabled.
        searchMenuItem.isVisible = isDrawerEnabled
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.menu_search) {
            // Launch search activity
            if (!searchOpened) {
                val searchIntent = Intent(this, SearchActivity::class.java)
                startActivity(searchIntent)
                searchOpened = true
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Re-marks the selected group each time the screen returns, since onActivityResult, which
        // runs before onResume, may have changed selectedGroupId.
        drawerAdapter.setSelectedItemId(selectedGroupId)
        searchOpened = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("groupId", selectedGroupId)
        // Sheet state and event are saved so onCreate can reopen the sheet; the event is stored as
        // Serializable.
        outState.putInt("BottomSheetState", bottomSheetBehavior.state)
        outState.putSerializable("BottomSheetEvent", sheetEvent)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        // Both subscriptions are tied to stop, so they are made again on each start; drawer items
        // are delivered on the main thread.
        disposeOnStop(drawerMenuItemProvider.drawerItems.observeOn(AndroidSchedulers.mainThread()).subscribe(DrawerItemsConsumer(this)))
        Logger.log(Log.VERBOSE, "PromotionManager", "Getting sports promotions")
        // only fetch the sports promotions when none are stored yet
        val promotions = promotionRepository.getSportsPromotions()
        if (promotions == null || promotions.isEmpty()) {
            // Results of the fetch go to PromotionsLoadedAction, failures to
            // PromotionErrorHandler.
            disposeOnStop(promotionRepository.fetchSportsPromotions().subscribe(PromotionsLoadedAction, PromotionErrorHandler))
        }
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBarView = actionBar.customView
            actionBarView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenWidth = size.x
            val logo = actionBarView.findViewById<View>(R.id.sky_logo)
            // measure(0, 0) passes unspecified specs, giving the logo's natural width.
            logo.measure(0, 0)
            val logoWidth = logo.measuredWidth

            // center the logo on the screen
            val locationScreenPos = IntArray(2)
            actionBarView.getLocationOnScreen(locationScreenPos)
            // Left padding that puts the logo's center at the screen's center, measured from the
            // bar's left edge; for a 1080 px screen, a 200 px logo and a bar at x 150, the padding
            // is 540 - 100 - 150 = 290.
            val logoStart = screenWidth / 2 - logoWidth / 2 - locationScreenPos[0]

            logo.visibility = View.VISIBLE
            actionBarView.setPadding(logoStart, 0, 0, 0)
        }
    }

    /**
     * Distinct request codes keep result routing apart in onActivityResult; the cache key links a
     * share made from program details to onEventShared.
     */
    companion object {
        const val DEFAULT_GROUP_ID = 0

        private const val REQUEST_CODE = 6854
        private const val LOGIN_REQUEST = 6855
        private const val SETTINGS_REQUEST = 6857
        private const val LINK_DECODER_REQUEST = 4
        private const val SHARED_EVENT_CACHE_KEY = "Shared_Event_From_Program_Details_Fragment"
    }
}
