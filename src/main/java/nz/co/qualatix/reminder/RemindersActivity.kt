/*
 * Lists the stored reminders in a ListView added to the drawer's fragment container, with one
 * swipe-menu row for each reminder whose programme is found in the guide database. reloadContent
 * reads the reminders, looks up each programme with its channel, and installs a new
 * ReminderAdapter. Each row finds its reminder again by matching event ids. The delete button runs
 * ReminderDeleteTask, and the record button goes through RemoteRecordHelper.
 */
package nz.co.qualatix.reminder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import nz.co.qualatix.R
import nz.co.qualatix.common.DrawerActivity
import unnamed.BasicEvent
import unnamed.ReminderAlert
import unnamed.ReminderDeleteTask
import unnamed.RemoteRecordHelper
import unnamed.SwipeMenuAdapter
import unnamed.SwipeMenuItem
import unnamed.formatRelativeDate

/**
 * The reminders set (ReminderRepository.getAllReminders), one row each: a tap opens the programme,
 * a swipe left offers delete, a swipe right record.
 */
class RemindersActivity : DrawerActivity() {

    override val isDrawerEnabled: Boolean
        get() = true

    lateinit var listView: ListView
    var reminders: List<ReminderAlert> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        findViewById<ViewGroup>(R.id.fragment_container).addView(listView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        reloadContent()
    }

    override fun onResume() {
        super.onResume()
        // Records this screen as the active one under main_active_screen in the in-memory
        // AppCache.
        appCache.put("main_active_screen", RemindersActivity::class.java.name)
    }

    /** Reads the reminders again, with their programmes. */
    override fun reloadContent() {
        reminders = reminderRepository.getAllReminders()
        // mapNotNull drops reminders whose event is not found, so the list can have fewer rows
        // than there are reminders.
        val events = reminders.mapNotNull { epgDatabase.getEventWithChannel(it.eventId) }
        // A new adapter is made on every reload, so every row is bound again against the reminders
        // list just read, which createItemView looks up.
        listView.adapter = ReminderAdapter(this, events)
    }

    inner class ReminderAdapter(context: Context, events: List<BasicEvent>) :
        SwipeMenuAdapter(context, R.layout.reminder_item, ArrayList<SwipeMenuItem>(events)) {

        init {
            leftMenuId = R.id.reminder_left_menu
            rightMenuId = R.id.reminder_right_menu
            contentId = R.id.reminder_content
            leftButtonCount = 1
            rightButtonCount = 1
        }

        override fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.reminder_item, parent, false)
            val event = getItem(position) as BasicEvent
            // first throws when no reminder has this event id; each row's event came from an entry
            // of reminders, and reloadContent replaces the list and the adapter together.
            val reminder = reminders.first { it.eventId == event.sourceId }
            view.findViewById<TextView>(R.id.reminder_title).text = event.title
            view.findViewById<TextView>(R.id.reminder_time).text =
                "${formatRelativeDate(event.startTime)}, ${reminder.alertMinsBeforeEvent} min before"
            view.findViewById<View>(R.id.action_delete).setOnClickListener {
                ReminderDeleteTask(this@RemindersActivity, reminder).run()
            }
            view.findViewById<View>(R.id.action_record).setOnClickListener {
                RemoteRecordHelper.create(this@RemindersActivity).record(this@RemindersActivity, event)
            }
            return view
        }

        override fun onLeftMenuChanged(itemView: View, opened: Boolean) {
            // The left menu holds the record button, which is clickable only while that menu is
            // open, so a hidden button takes no taps.
            itemView.findViewById<View>(leftMenuId).visibility = if (opened) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.action_record).isClickable = opened
        }

        override fun onRightMenuChanged(itemView: View, opened: Boolean) {
            // The right menu holds the delete button, which likewise becomes clickable only while
            // that menu is open.
            itemView.findViewById<View>(rightMenuId).visibility = if (opened) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.action_delete).isClickable = opened
        }
    }
}
