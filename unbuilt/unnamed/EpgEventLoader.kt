/*
 * Turns a map of event ids to episode numbers into menu items. It loads the matching events from
 * the Events table in start-time order and marks those that have a remote record as reminded. It
 * copies category, subtitle and two flags from each event's channel, then wraps each event whose
 * id is in the map together with its episode number. A failed query is logged, and the method then
 * returns an empty list.
 */
package unnamed

import android.database.Cursor
import android.database.DatabaseUtils
import android.util.Log
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class EpgEventLoader<T, R>(private val source: ReminderStore) : ItemTransform<Any, Any> {

        @SuppressWarnings("unchecked")
        override fun apply(idEpisodeMap: Any): Any {
            val idMap = (idEpisodeMap as Pair<*,*>)
            // Only the pair's first element is read. Its keys are the ids to load, and its values
            // are the episode numbers attached at the end.
            val ids = idMap.first as HashMap<String, Int>
            val databaseManager = this.source.databaseManager
            val idList = ArrayList(ids.keys)
            MethodLogger.log("getBasicEventForIds")
            val readableDatabase = databaseManager.dbHelper.readableDatabase
            var cursor: Cursor? = null
            val events: List<BasicEvent> = try {
                val builder = StringBuilder("(")
                var first = true
                for (id in idList) {
                    if (!first) {
                        builder.append(", ")
                    }
                    // Escaped so that quotes in an id cannot change the query
                    builder.append(DatabaseUtils.sqlEscapeString(id))
                    first = false
                }
                // For ids a and it's, this gives eventid IN ('a', 'it''s'): sqlEscapeString quotes
                // each id and doubles any quote inside it.
                val selection = "eventid IN " + builder.append(")")
                cursor = readableDatabase.query("Events", BasicEventMapper.COLUMNS, selection, null, null, null, "eventstart ASC")
                // If the cursor is empty, the result is an empty list, not an error.
                if (!cursor.moveToFirst()) {
                    Log.v("EpgDatabaseManager", "No records found to process")
                    Collections.emptyList<BasicEvent>()
                } else {
                    val found = ArrayList<BasicEvent>(cursor.count)
                    do {
                        found.add(BasicEventMapper.fromCursor(cursor))
                    } while (cursor.moveToNext())
                    found
                }
            } catch (e: Exception) {
                ExceptionLogger.log("EpgDatabaseManager", e)
                Collections.emptyList<BasicEvent>()
            } finally {
                // The cursor is closed whether the query succeeds, finds nothing or throws.
                cursor?.close()
            }
            val remoteEventIds =
                HashSet<String>(
                    this.source
                        .remoteRecordDao
                        .getEventIds()
                )

            // This only ever sets reminderSet to true. Events with no remote record keep their
            // current value.
            for (event in events) {
                if (remoteEventIds.contains(event.sourceId)) {
                    event.reminderSet = true
                }
            }

            val channelList =
                this.source.databaseManager.getAllChannels() as ArrayList<Channel>
            // The channel lookup is skipped when there are no channels. Events then keep their own
            // channel fields.
            if (channelList.size > 0) {
                val channelMap = HashMap<String, Channel>(channelList.size)
                for (channel in channelList) {
                    channelMap[channel.id] = channel
                }

                for (event in events) {
                    // The event's channelNumber is matched against channel.id. Events with no
                    // matching channel are left unchanged.
                    channelMap[event.channelNumber]?.let { channel ->
                        event.category = channel.category
                        event.subtitle = channel.subtitle
                        // Channel flags are stored as ints, and only 1 maps to true.
                        event.remoteRecordEnabled = (channel.remoteRecordEnabled == 1)
                        event.skyGoEvent = (channel.skyGoEvent == 1)
                    }
                }
            }

            val menuItems = ArrayList<ChannelMenuItem>(events.size)
                for (event in events) {
                    // Events whose sourceId is not a key in ids are dropped. Kept items stay in
                    // start-time order.
                    val episodeNumber = ids[event.sourceId]
                    if (episodeNumber != null) {
                        event.recordingScheduled = true
                        val item = ChannelMenuItem(event, episodeNumber)
                        menuItems.add(item)
                    }
                }
            // Shrinks capacity to the number of items kept.
            menuItems.trimToSize()
            return menuItems
        }
    }
