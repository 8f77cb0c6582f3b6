/*
 * Runs a text search for events, keeps only results on channels known to databaseManager, and
 * shows them grouped in a RecyclerView. Search state (groups, expanded states, the running
 * request) lives in a SearchResultsFragment found or added under the tag "RetainedSearchFragment",
 * so it is still there when this fragment is recreated. That holder calls back through
 * onSearchStateChanged, which dismisses the loading dialog and either shows an error snackbar or
 * calls updateResults. onCreate fills the channel lookup and subscribes to reminder and recording
 * changes that patch flags on visible rows. resultsHolder is only set in onViewCreated, and
 * onSaveInstanceState, onDestroy and the search path all dereference it with !!.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import nz.co.qualatix.R
import nz.co.qualatix.common.DrawerActivity
import nz.co.solrovik.androidutils.ui.ClearableEditTextView
import nz.co.solrovik.skygoepgshared.search.network.SearchResultEvent
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SearchFragment : BaseContentFragment() {

    private lateinit var databaseManager: EpgDatabase

    private lateinit var eventsTrackingManager: EventsTracker

    private var resultsHolder: SearchResultsFragment? = null

    /**
     * A row click opens the event through the host activity only when that activity is a
     * DrawerActivity; otherwise the safe cast yields null and the click does nothing.
     */
    private var resultsAdapter = SearchResultsListAdapter({
        (activity as? DrawerActivity)?.openEvent(it)
    })

    /**
     * Channel ids taken from databaseManager in onCreate; isAvailableChannel reads this, so
     * updateResults must not run before onCreate.
     */
    private lateinit var availableChannels: Set<String>

    private lateinit var reminderDao: ReminderRepository
    private lateinit var recordDao: RemoteRecordDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getAppComponent().run {
            databaseManager = epgDatabaseProvider.get()
            reminderDao = reminderRepositoryProvider.get()
            recordDao = remoteRecordDaoProvider.get()
            eventsTrackingManager = eventsTrackerProvider.get()
        }

        // Maps each channel id to its wrapped channel; if two channels share an id, toMap keeps
        // the later one.
        val channels = databaseManager
                .allChannels
                .map { it.id to ItemWrapper(it) }.toMap()

        // Clearing first makes the adapter's lookup an exact copy of the current channel list, not
        // a merge with older entries.
        resultsAdapter.channels.clear()
        resultsAdapter.channels.putAll(channels)
        availableChannels = channels.keys

        reminderDao
            .updates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { update ->
                update.changedEventIds.forEach {
                    // A reminder counts as set only when its event id is among the update's
                    // newData keys; an id that is changed but absent there means the reminder was
                    // removed.
                    val isAdded = it in update.newData.keys
                    // Events not among the current results give null and are skipped, so updates
                    // for other events cost nothing.
                    val event = resultsAdapter.findEvent(it)
                    event?.also {
                        it.event.reminderSet = isAdded
                        resultsAdapter.notifyItemChanged(resultsAdapter.currentList.indexOf(it))
                    }
                }
            }.apply {
                addToDestroyDisposables(this)
            }

        recordDao
            .changes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { update ->
                update.changedEventIds.keys.forEach {
                    // A changed id with no value is treated as false, so the row's recording flag
                    // is cleared.
                    val isAdded = update.changedEventIds[it] ?: false
                    val event = resultsAdapter.findEvent(it)
                    event?.also {
                        it.event.recordingScheduled = isAdded
                        resultsAdapter.notifyItemChanged(resultsAdapter.currentList.indexOf(it))
                    }
                }
            }.apply {
                addToDestroyDisposables(this)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_search, container, false)

    override fun onDestroy() {
        // The holder stays in the fragment manager after this fragment is destroyed, so the
        // callback is cleared to keep it from calling into a dead fragment.
        resultsHolder!!.onSearchStateChanged = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        getAppComponent().getFirebaseAnalytics().setCurrentScreen(
                activity,
                "Search",
                SearchFragment::class.java.simpleName
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Expanded states are kept in the holder rather than in outState, and are restored from
        // there in onViewCreated.
        resultsHolder!!.expandedStates = resultsAdapter.expandedStates(resultsAdapter.items).toMap()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.results_list).run {
            adapter = resultsAdapter
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
        }

        view.findViewById<ClearableEditTextView>(R.id.search_term_text).setOnEditorActionListener {
                // Continues only for the IME search action, or for an Enter key press on
                // ACTION_DOWN; anything else returns false so the default editor handling still
                // runs.
                v, actionId, keyEvent ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH &&
                (
                    keyEvent.keyCode != KeyEvent.KEYCODE_ENTER ||
                        keyEvent.action != KeyEvent.ACTION_DOWN
                    )
            ) {
                return@setOnEditorActionListener false
            }
            var handled = false
            val searchString = requireView().findViewById<AppCompatEditText>(
                    R.id.search_term_text
            )
                .text?.toString()?.trim() ?: ""

            // The trimmed term needs at least three characters: " ab " becomes "ab" (length 2), so
            // no request is sent, but the listener still returns true and the keyboard stays open.
            if (searchString.length >= 3) {
                // The list is emptied and the loading dialog is shown under "loading_dialog", the
                // tag that onSearchStateChanged later uses to dismiss it.
                resultsAdapter.updateGroups(emptyArray())
                LoadingDialogFragment().apply {
                    arguments = Bundle().apply {
                        putInt("titleid", R.string.sending_request_loading_message)
                    }
                }.show(fragmentManager!!, "loading_dialog")

                resultsHolder!!.run {
                    // Clears the holder's old results, so a recreation during the request does not
                    // restore the previous search.
                    groups = null
                    expandedStates = emptyMap()

                    configsManager.getIntConfig("events_search_category_max_results")
                    configsManager.getIntConfig("events_search_related_event_max_results")
                    // Joda's "ZZ" prints the offset with a colon (for example +12:00), so the
                    // current time is sent as a full ISO-style timestamp.
                    val fromTime = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ")
                            .print(DateTime.now())

                    // Errors are mapped by SearchErrorMapper into a value, so the stream ends in
                    // the consumer instead of failing; the result is delivered on the main thread
                    // to SearchResultConsumer along with the holder and the term.
                    searchDisposable = searchEventsSearchService
                            .apolloService
                            .searchEvents(searchString, fromTime)
                            .map { RequestOutcome(response = it) }
                            .onErrorReturn(SearchErrorMapper)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SearchResultConsumer(this, searchString))
                            .apply {
                                addToDestroyDisposables(this)
                            }
                }

                // Analytics are sent only for searches that were actually sent, and they carry the
                // term as a custom dimension.
                eventsTrackingManager.sendEvent(
                        "From Search Results",
                        "Searched",
                        "Search",
                        CustomDimensions(searchTerm = searchString)
                )

                handled = true
            }
            // The focus is cleared and the soft keyboard hidden only after a search was sent.
            if (handled) {
                requireView().findViewById<ClearableEditTextView>(R.id.search_term_text).apply {
                    clearFocus()
                    // hide the keyboard after clearing focus
                    v.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE)
                            ?.let { it as InputMethodManager? }
                            ?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            // Once past the key filter the event is always consumed, even for terms that are too
            // short.
            true
        }

        // Hidden until a result set arrives; updateResults shows it again when no group survives
        // filtering.
        requireView().findViewById<LinearLayout>(R.id.empty_results_message_container).visibility =
                View.GONE

        // After recreation the holder is found again by its tag; only on first use is a new one
        // added.
        val holder = (
            fragmentManager!!.findFragmentByTag("RetainedSearchFragment")
                as SearchResultsFragment?
            )
            ?: SearchResultsFragment().also {
                fragmentManager!!
                        .beginTransaction()
                        .add(it, "RetainedSearchFragment")
                        .commit()
            }

        resultsHolder = holder
        // On failure this shows a snackbar; on success it renders whatever groups the holder now
        // has, or an empty array if it has none.
        holder.onSearchStateChanged = { succeeded, error ->
            (fragmentManager?.findFragmentByTag("loading_dialog") as DialogFragment?)
                    ?.dismiss()
            succeeded.let {
                if (!succeeded) {
                    requireView().findViewById<LinearLayout>(R.id.container).run {
                        // A null error or one without isInternetDown set falls back to the generic
                        // message.
                        val message = if (error?.isInternetDown == true)
                            R.string.search_result_error_no_network
                        else
                            R.string.search_result_error_generic
                        val snackbar = Snackbar.make(
                            this, resources.getText(message), Snackbar.LENGTH_LONG
                        )
                        // swap the default message view for the error layout
                        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
                        // The default snackbar text is hidden and the inflated error view is added
                        // in its place; if the default view is not found, the snackbar is shown
                        // unchanged and the miss is logged.
                        val originalText = snackbarLayout.findViewById<View>(R.id.snackbar_text)
                        if (originalText != null) {
                            originalText.visibility = View.INVISIBLE
                            snackbarLayout.setPadding(0, 0, 0, 0)
                            val errorText = View.inflate(
                                context, R.layout.view_snackbar_error, null
                            ) as TextView
                            errorText.setText(message)
                            snackbarLayout.addView(errorText)
                        } else {
                            Log.e("UICommons", "Could not find original text view inside snackbar")
                        }
                        snackbar.show()
                    }
                } else {
                    updateResults(resultsHolder!!.groups ?: emptyArray(), resultsHolder!!.expandedStates)
                }
            }
        }

        // Restores results from an earlier search when the holder still holds groups after
        // recreation.
        resultsHolder!!.groups?.let { updateResults(it, resultsHolder!!.expandedStates) }
    }

    fun isAvailableChannel(event: SearchResultEvent): Boolean =
        event.channelNumber.toString().padStart(3, '0') in availableChannels

    private fun updateResults(results: Array<SearchResultGroup>, expandedStates: Map<String, Boolean>) {

        // Each group is copied with only events on available channels, then groups left with null
        // or no events are dropped.
        val result = results.map {
            it.copy(it.category, it.events?.filter(this::isAvailableChannel)?.toMutableList())
        }.filter {
            !it.events.isNullOrEmpty()
        }.toTypedArray()

        // Collects events on unknown channels from the unfiltered results; at most 20 of them are
        // logged, labelled as "id: title".
        val wrongEvents = results
                .map { it.events ?: emptyList() }
                .flatten()
                .filter { !isAvailableChannel(it) }

        if (wrongEvents.isNotEmpty()) {
            Logger.logException(
                "SearchFragment",
                RuntimeException(
                    "Invalid search result events, channel is wrong: " +
                        wrongEvents
                                .take(20)
                                .joinToString(",", transform = EventLabelFunction)
                )
            )
        }

        requireView().findViewById<LinearLayout>(R.id.empty_results_message_container).visibility =
                if (result.isNotEmpty()) View.GONE else View.VISIBLE
        // The filtered groups are stored in the holder, so a restore after recreation shows the
        // same filtered list.
        resultsHolder!!.groups = result
        // Recording and reminder ids are reloaded from the DAOs before the rows are built, so the
        // flags match the current stored state.
        val recordings = recordDao.getRecordedEventIds()
        resultsAdapter.recordings.clear()
        resultsAdapter.recordings.addAll(recordings)
        val reminders = reminderDao.getAllReminders().map { it.eventId }
        resultsAdapter.reminders.clear()
        resultsAdapter.reminders.addAll(reminders)
        resultsAdapter.updateGroups(result)
        // Saved expanded states are applied to the items that updateGroups produced, and only then
        // does submitList publish them.
        resultsAdapter.items = resultsAdapter.selections(resultsAdapter.items, expandedStates)
        resultsAdapter.submitList()
    }
}
