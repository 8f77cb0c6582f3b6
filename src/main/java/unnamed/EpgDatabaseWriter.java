/*
 * Consumes a ChannelsAndGroups snapshot, rewrites the stored channel and group tables from it,
 * then emits the same object on the repository's channelsSubject. The work runs as four
 * transactions in a fixed order: delete Channels, insert channels, delete Groups, insert groups. A
 * caught failure in one step is logged and the next step still runs, so the tables can end up
 * partly updated while the emission still happens.
 */
package unnamed;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class EpgDatabaseWriter implements Consumer<Object> {
    /**
     * Supplies both the database manager that is written to and the subject that receives the
     * result.
     */
    public final EpgRepository repository;

    public EpgDatabaseWriter(EpgRepository epgRepository) {
        this.repository = epgRepository;
    }

    // Replaces all stored channels and groups, then publishes the new data.
    @Override
    public final void accept(Object obj) {
        EpgRepository repository = this.repository;
        // The argument must be a ChannelsAndGroups; anything else throws ClassCastException before
        // any table is touched.
        ChannelsAndGroups channelsAndGroups = (ChannelsAndGroups) obj;
        EpgDatabase databaseManager = repository.databaseManager;
        List<Channel> channels = channelsAndGroups.channels;
        List<ChannelGroup> groups = channelsAndGroups.groups;

        SQLiteDatabase channelsDeleteDatabase = databaseManager.databaseHelper.getWritableDatabase();
        MainThreadGuard.logBadMainThreadUse("removeAllChannelsFromDatabase");
        try {
            // If the delete fails, setTransactionSuccessful is skipped, so endTransaction rolls it
            // back and the old rows stay, yet the insert below still runs.
            channelsDeleteDatabase.beginTransaction();
            channelsDeleteDatabase.execSQL("DELETE FROM Channels;");
            channelsDeleteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException("EpgDatabaseManager", e);
        } finally {
            channelsDeleteDatabase.endTransaction();
        }

        SQLiteDatabase channelsInsertDatabase = databaseManager.databaseHelper.getWritableDatabase();
        MainThreadGuard.logBadMainThreadUse("addChannelsToDatabase");
        try {
            channelsInsertDatabase.beginTransaction();
            // InsertHelper.replace issues INSERT OR REPLACE, so a channel that hits a unique
            // constraint overwrites the existing row instead of failing the batch.
            for (Channel channel : channels) {
                ContentValues values = new ContentValues();
                values.put("channelid", channel.id);
                values.put("channelname", channel.name);
                values.put("channellogourl", channel.logoUrl);
                values.put("channelgroupids", channel.getGroupIds());
                values.put("skygochannel", channel.skyGoChannel);
                values.put("recordable", channel.recordable);
                values.put("hdservicekey", channel.hdServiceKey);
                values.put("sdservicekey", channel.sdServiceKey);
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(channelsInsertDatabase, "Channels");
                helper.replace(values);
                helper.close();
            }
            // Marked successful only after every row is written; an SQLException mid-loop rolls
            // back the whole batch, which leaves Channels empty after the delete above. Exceptions
            // other than SQLException escape accept after the rollback, so the group steps and the
            // emission are skipped.
            channelsInsertDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger.logException("EpgDatabaseManager", e);
        } finally {
            channelsInsertDatabase.endTransaction();
        }

        SQLiteDatabase groupsDeleteDatabase = databaseManager.databaseHelper.getWritableDatabase();
        MainThreadGuard.logBadMainThreadUse("removeAllChannelGroupsFromDatabase");
        try {
            groupsDeleteDatabase.beginTransaction();
            groupsDeleteDatabase.execSQL("DELETE FROM Groups;");
            groupsDeleteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.logException("EpgDatabaseManager", e);
        } finally {
            groupsDeleteDatabase.endTransaction();
        }

        SQLiteDatabase groupsInsertDatabase = databaseManager.databaseHelper.getWritableDatabase();
        MainThreadGuard.logBadMainThreadUse("addChannelGroupsToDatabase");
        try {
            groupsInsertDatabase.beginTransaction();
            for (ChannelGroup group : groups) {
                ContentValues values = new ContentValues();
                values.put("groupsid", group.groupId);
                values.put("groupsname", group.name);
                // All of a group's channel ids are stored joined into one column value.
                values.put("groupschannelids", group.joinChannelIds());
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(groupsInsertDatabase, "Groups");
                helper.replace(values);
                helper.close();
            }
            groupsInsertDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger.logException("EpgDatabaseManager", e);
        } finally {
            groupsInsertDatabase.endTransaction();
        }

        // Emitted whatever the database steps did, so subscribers get the in-memory data rather
        // than rows read back.
        repository.channelsSubject.onNext(channelsAndGroups);
    }
}
