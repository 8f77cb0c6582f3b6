/*
 * Reads programme-guide data from a SQLite database (channels, channel groups, events and promoted
 * events) and deletes events in bulk or by end time. Each method fetches a fresh readable or
 * writable handle from databaseHelper, runs one query, maps rows to model objects and closes its
 * cursor in a finally block or through try-with-resources. In the read methods, failures raised
 * while querying or mapping are logged and turned into an empty list or null rather than thrown.
 * The favourites group is the one group not read from the database; its channel ids come from
 * channelGroupSource. Most methods also report main-thread use through MainThreadGuard.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;
import nz.co.qualatix.R;

public class EpgDatabase {

    /**
     * Every method asks the helper for a handle on each call instead of holding one.
     */
    public final EpgOpenHelper databaseHelper;
    /**
     * Consulted only for the favourite channel ids in favouritesGroup.
     */
    public final ChannelGroupSource channelGroupSource;

    public EpgDatabase(EpgOpenHelper openHelper, ChannelGroupSource channelGroupSource) {
        databaseHelper = openHelper;
        this.channelGroupSource = channelGroupSource;
    }

    /**
     * Maps the current cursor row using column indexes resolved by the caller, so a loop over many
     * rows looks them up once; the id is passed in because getAllChannels has already read it to
     * key its map.
     */
    public final Channel buildChannel(Cursor c, String id, int nameIndex, int
            logoIndex, int channelGroupIdsIndex, int skyGoChannelIndex, int recordableIndex, int hdServiceKeyIndex, int
                                         sdServiceKeyIndex) {
        String name = c.getString(nameIndex);
        String logo = c.getString(logoIndex);
        String channelGroup = c.getString(channelGroupIdsIndex);
        String hdServiceKey = c.getString(hdServiceKeyIndex);
        String sdServiceKey = c.getString(sdServiceKeyIndex);
        // recordable and skyGoChannel are read as integers and handed to Channel unchanged.
        int recordable = c.getInt(recordableIndex);
        int skyGoChannel = c.getInt(skyGoChannelIndex);
        return new Channel(id, name, logo, channelGroup, skyGoChannel, recordable, hdServiceKey, sdServiceKey);
    }

    /**
     * Resolves every column index by name on each call, so it suits a single row; the cursor must
     * already sit on the row to read, as after a true moveToFirst.
     */
    public final Channel readChannelFromCursor(Cursor c) {
        int channelIdIndex = c.getColumnIndex("channelid");
        int channelNameIndex = c.getColumnIndex("channelname");
        int channelLogoIndex = c.getColumnIndex("channellogourl");
        int channelGroupIdsIndex = c.getColumnIndex("channelgroupids");
        int skyGoChannelIndex = c.getColumnIndex("skygochannel");
        int recordableIndex = c.getColumnIndex("recordable");
        int hdServiceKeyIndex = c.getColumnIndex("hdservicekey");
        int sdServiceKeyIndex = c.getColumnIndex("sdservicekey");
        String id = c.getString(channelIdIndex);
        return buildChannel(c, id, channelNameIndex, channelLogoIndex, channelGroupIdsIndex, skyGoChannelIndex, recordableIndex, hdServiceKeyIndex, sdServiceKeyIndex);
    }

    /**
     * Built anew on each call with R.id.nav_fav as its group id, which is why getChannelGroupForId
     * routes that id here instead of querying Groups.
     */
    public final ChannelGroup favouritesGroup() {
        ChannelGroup favourites = new ChannelGroup("Favourites", R.id.nav_fav);
        favourites.channelIds = channelGroupSource.getFavouriteChannelIds();
        return favourites;
    }

    public List<ChannelGroup> getAllChannelGroups() {
        // Stays an immutable empty list when there are no rows or the query fails, so callers must
        // not add to it.
        List<ChannelGroup> groups = Collections.emptyList();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        MainThreadGuard.logBadMainThreadUse("getAllChannelGroupsFromDatabase");
        Cursor cursor = null;
        try {
            // All columns, ordered by groupsid ascending, so the list follows group id order.
            cursor = db.query("Groups", null, null, null, null, null,
                    "groupsid");
            if (cursor.moveToFirst()) {
                groups = new ArrayList<ChannelGroup>(cursor.getCount());
                int channelGroupIdIndex = cursor.getColumnIndex("groupsid"),
                        channelGroupNameIndex = cursor.getColumnIndex("groupsname"),
                        channelGroupChannelIdsIndex = cursor.getColumnIndex("groupschannelids");

                // A do-while, because moveToFirst has already placed the cursor on the first row.
                do {
                    groups.add(
                            new ChannelGroup(cursor.getString(channelGroupNameIndex),
                                    cursor.getInt(channelGroupIdIndex),
                                    cursor.getString(channelGroupChannelIdsIndex)));
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            Logger.logException("EpgDatabaseManager", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groups;
    }

    public List<Channel> getAllChannels() {
        MainThreadGuard.logBadMainThreadUse("queryChannelMap");
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        // Keyed by channel id: if two rows share an id, the later row's Channel replaces the
        // earlier one but keeps the first row's position, so rows A, B, A2 yield [A2, B].
        LinkedHashMap<String, Channel> channels;
        try {
            // No ORDER BY, so the list follows whatever order SQLite returns the rows in.
            c = db.query("Channels", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                channels = new LinkedHashMap<String, Channel>(c.getCount());
                int channelIdIndex = c.getColumnIndex("channelid");
                int channelNameIndex = c.getColumnIndex("channelname");
                int channelLogoIndex = c.getColumnIndex("channellogourl");
                int channelGroupIdsIndex = c.getColumnIndex("channelgroupids");
                int skyGochannelIndex = c.getColumnIndex("skygochannel");
                int recordableIndex = c.getColumnIndex("recordable");
                int hdServiceKeyIndex = c.getColumnIndex("hdservicekey");
                int sdServiceKeyIndex = c.getColumnIndex("sdservicekey");

                do {
                    String id = c.getString(channelIdIndex);
                    channels.put(id, buildChannel(c, id, channelNameIndex, channelLogoIndex, channelGroupIdsIndex,
                            skyGochannelIndex, recordableIndex, hdServiceKeyIndex, sdServiceKeyIndex));
                } while (c.moveToNext());
            } else {
                channels = new LinkedHashMap<String, Channel>();
            }
        } catch (Exception ex) {
            Logger.logException("EpgDatabaseManager", ex);
            // Any partially filled map is discarded, so a failure mid-loop yields an empty list
            // rather than a partial one.
            channels = new LinkedHashMap<String, Channel>();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // A new mutable list in the map's insertion order.
        return new ArrayList<>(channels.values());
    }

    public BasicEvent getBasicEvent(String eventId) {
        MainThreadGuard.logBadMainThreadUse("getBasicEvent");
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {

            // The id is bound as an argument, and only EventProjection's event columns are
            // fetched.
            c = db.query("Events", EventProjection.eventColumns, "eventid = ?", new String[]{eventId}, null, null, null);
            if (c.moveToFirst()) {
                // Only the first matching row is read; the finally block still closes the cursor
                // before this value reaches the caller.
                return EventProjection.readEvent(c);
            }
        } catch (Exception ex) {
            Logger.logException("EpgDatabaseManager", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached when no row matches or the query failed.
        return null;
    }

    /**
     * Selects events that overlap the window rather than lie within it: for startTime 100 and
     * endTime 200, an event from 50 to 120 and one ending exactly at 100 are included, while one
     * starting at 201 is not. commaSeparatedListOfChannelIds is appended as-is after IN, so it
     * must carry its own parentheses, such as ('a','b'); null leaves the channel unrestricted.
     */
    public List<BasicEvent> getBasicEventsBetweenDates(long startTime, long endTime,
                                                       String commaSeparatedListOfChannelIds) {
        MainThreadGuard.logBadMainThreadUse("getBasicEventsBetweenDates");
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        List<BasicEvent> list;
        Cursor c = null;
        try {

            String selection = "eventend >= " + startTime + " AND eventstart <= " + endTime;
            if (commaSeparatedListOfChannelIds != null) {
                selection += " AND eventchannel IN " + commaSeparatedListOfChannelIds;
            }
            // Sorted by start time, so callers get events in start order.
            c = db.query("Events", EventProjection.eventColumns, selection, null, null, null, "eventstart");
            if (c.moveToFirst()) {
                list = new ArrayList<BasicEvent>(c.getCount());
                do {
                    BasicEvent event = EventProjection.readEvent(c);
                    list.add(event);

                } while (c.moveToNext());

            } else {
                list = Collections.emptyList();
            }
            // Returned from inside try; finally still closes the cursor first, and both empty
            // cases give an immutable list.
            return list;
        } catch (Exception ex) {
            Logger.logException("EpgDatabaseManager", ex);
            list = Collections.emptyList();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public Channel getChannelForId(String id) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        MainThreadGuard.logBadMainThreadUse("getChannelForId");
        Cursor dbCursor = null;
        Channel channel = null;
        try {
            // String.valueOf turns a null id into the text "null", so a null id matches no row
            // unless a channel has that id.
            dbCursor = db.query("Channels", null, "channelid = ?", new String[]{String.valueOf(id)},
                    null, null, null);
            if (dbCursor.moveToFirst()) {
                // Only the first matching row is read; channel stays null when none matches or the
                // query fails.
                channel = readChannelFromCursor(dbCursor);
            }

        } catch (Exception ex) {
            Logger.logException("EpgDatabaseManager", ex);
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return channel;
    }

    public ChannelGroup getChannelGroupForId(int id) {
        // The favourites id never reaches the database, since favourites are not stored in Groups.
        if (id == R.id.nav_fav) {
            return favouritesGroup();
        } else {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            MainThreadGuard.logBadMainThreadUse("getChannelGroupForId");
            Cursor dbCursor = null;
            try {
                dbCursor = db.query("Groups", null, "groupsid" + " = " + id, null, null, null, null);
                if (dbCursor.moveToFirst()) {
                    int channelGroupIdIndex = dbCursor.getColumnIndex("groupsid");
                    int channelNameIndex = dbCursor.getColumnIndex("groupsname");
                    int channelIdsIndex = dbCursor.getColumnIndex("groupschannelids");
                    // First row only; null is returned below when no group has this id or the
                    // query fails.
                    return new ChannelGroup(dbCursor.getString(channelNameIndex),
                            dbCursor.getInt(channelGroupIdIndex),
                            dbCursor.getString(channelIdsIndex));
                }
            } catch (Exception ex) {
                Logger.logException("EpgDatabaseManager", ex);
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
            return null;
        }
    }

    public BasicEvent getEventWithChannel(String eventId) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {

            // Inner join on the event's channel, so an event whose channel is missing from
            // Channels yields no row and the method returns null; unlike its neighbours it skips
            // the main-thread check.
            c = db.query("Events JOIN Channels ON eventchannel = Channels.channelid", EventProjection.eventDetailColumns,
                    "eventid = ?", new String[]{eventId}, null, null, null);
            if (c.moveToFirst()) {
                return EventProjection.readEventDetail(c);
            }
        } catch (Exception ex) {
            Logger.logException("EpgDatabaseManager", ex);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Returns promotions active at the moment of the call in any of the given categories: with now
     * = 1000, a row with endDate 1000 is excluded because the end is exclusive, while a row with
     * flightDate 1000 is included. Each category becomes one ? placeholder bound from categories,
     * so ("a", "b") produces category in (?,?).
     */
    public final List<PromotedEvent> getEventsByCategory(boolean orderByPrio, String... categories) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        long current = System.currentTimeMillis();
        String queryString = PromotionQuery.baseQuery;
        String[] columns = PromotionQuery.columnNames;
        int numberArgs = categories.length;
        // one bind placeholder per requested category
        ArrayList<String> placeholders = new ArrayList<>(numberArgs);
        for (int i = 0; i < numberArgs; i++) {
            placeholders.add("?");
        }
        // The current time is written into the SQL as a literal; trimMargin only drops the blank
        // first and last lines here, since no line carries the | prefix.
        String selectionQuery = StringsKt.trimMargin("\n        flightDate <= " + current + "\n        AND endDate > " + current + "\n        AND category in (" + TextUtils.join(",", placeholders) + ")\n    ", "|");
        // Priority comes first when requested; startDate and then eventId break ties, so equal
        // rows still have a fixed order.
        String orderBy = (orderByPrio ? "priority ASC, " : "") + "startDate ASC, PromContent.eventId ASC";
        String sql = SQLiteQueryBuilder.buildQueryString(false, queryString, columns, selectionQuery, null, null, orderBy, null);
        try (
                Cursor cursor = db.rawQuery(sql, categories);
        ) {
            // Sized from the row count; the while loop starts before the first row, so an empty
            // cursor simply yields an empty mutable list.
            List<PromotedEvent> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PromotedEvent event = PromotionQuery.fromCursor(cursor);
                result.add(event);
            }
            return result;
        } catch (Exception e) {
            Logger.logException("EpgDatabaseManager", e);
            // Covers failures from rawQuery as well as from row mapping; try-with-resources closes
            // any opened cursor on every exit.
            return Collections.emptyList();
        }
    }

    /**
     * Deletes every row of Events in one transaction. A failed delete is logged and not rethrown;
     * endTransaction rolls back unless setTransactionSuccessful was reached.
     */
    public void removeAllEvents() {
        MainThreadGuard.logBadMainThreadUse("removeAllEvents");
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Logger.log(Log.DEBUG, "EpgDatabaseManager", "Removing all events from database");
        try {
            database.beginTransaction();
            database.delete("Events", null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("EpgDatabaseManager", e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes events whose end is strictly before the cutoff: with timeInMillis 1000, an event
     * ending at 999 is deleted and one ending at 1000 stays. As in removeAllEvents, a failed
     * delete is logged and rolled back by endTransaction.
     */
    public void removeEventsEndingBefore(long timeInMillis) {
        MainThreadGuard.logBadMainThreadUse("removeEventsThatEndBefore");
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Logger.log(Log.DEBUG, "EpgDatabaseManager",
                "Removing all events from database before " + timeInMillis);
        try {
            db.beginTransaction();
            db.delete("Events", "eventend < ?", new String[]{String.valueOf(timeInMillis)});
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.logException("EpgDatabaseManager", ex);
        } finally {
            db.endTransaction();
        }
    }
}
