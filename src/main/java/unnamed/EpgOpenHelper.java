/*
 * Defines and maintains the SQLite schema for programme guide data: events, channels, groups,
 * boxes, promoted content, reminders, recordings and favourite channels. SQLiteOpenHelper calls
 * onCreate for a fresh database and onUpgrade when the stored version is below 19. onUpgrade
 * either drops and recreates everything through rebuildDatabase or hands the version range to the
 * injected migrater. If migration throws, it falls back to rebuildDatabase. Only rebuildDatabase
 * touches the settings object, marking a sync as pending because the recreated tables start empty.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import nz.co.qualatix.database.migration.DatabaseMigrater;

public class EpgOpenHelper extends SQLiteOpenHelper {

    /**
     * Builds "FOREIGN KEY(eventId) REFERENCES Events(eventid) ON DELETE CASCADE", so deleting an
     * event deletes its reminder, but only when foreign key enforcement is on for the connection,
     * which SQLite leaves off unless enabled.
     */
    public static final String REMINDER_TABLE_SQL =
            "CREATE TABLE Reminder (eventId TEXT PRIMARY KEY, minsBefore INTEGER, " +
                    " FOREIGN KEY" + wrapInParens("eventId") + " REFERENCES " +
                    "Events" + wrapInParens("eventid") + " ON DELETE CASCADE);";

    /**
     * The composite key lets one recording id appear once per user for the series flag and once
     * for the single flag, but never twice with all three values equal.
     */
    public static final String RECORDING_TABLE_SQL =
            "CREATE TABLE Recording (recordingUsername TEXT, recordingId TEXT, isSeries INTEGER," +
                    " PRIMARY KEY " + wrapInParens("recordingUsername, recordingId, isSeries") + " );";

    /**
     * Same cascade pattern as Reminder, tying each favourite to a Channels row by channelid.
     */
    public static final String FAVOURITE_CHANNEL_TABLE_SQL =
            "CREATE TABLE FavouriteChannel (channelId TEXT PRIMARY KEY," +
                    " FOREIGN KEY" + wrapInParens("channelId") + " REFERENCES " +
                    "Channels" + wrapInParens("channelid") + " ON DELETE CASCADE );";

    /**
     * Used only by onUpgrade, and only when the stored version is 17 or higher.
     */
    public final DatabaseMigrater migrater;
    public final ProgrammeSettings preferences;

    public EpgOpenHelper(Context context, DatabaseMigrater migrater, ProgrammeSettings preferences) {
        // 19 is the target schema version; raising it makes onUpgrade run on any device whose
        // stored version is lower.
        super(context, "QualaTix Event Database", null, 19);
        this.migrater = migrater;
        this.preferences = preferences;
    }

    /**
     * Plain concatenation with no quoting, e.g. "eventId" gives "(eventId)". It is static so the
     * static SQL fields above can call it during class initialisation.
     */
    public static String wrapInParens(String columns) {
        return "(" + columns + ")";
    }

    /**
     * Drops every table and the index, then recreates them with the same statements as onCreate; a
     * schema change must be made in both places or rebuilt and fresh databases will differ.
     */
    public final void rebuildDatabase(SQLiteDatabase db) {
        Log.i("EpgDatabaseOpenHelper", "Rebuilding clean database");
        // IF EXISTS lets this run against databases from any older version, including ones that
        // never had some of these tables.
        db.execSQL("DROP TABLE IF EXISTS Events;");
        db.execSQL("DROP INDEX IF EXISTS EventsIndex;");
        db.execSQL("DROP TABLE IF EXISTS Channels;");
        db.execSQL("DROP TABLE IF EXISTS Groups;");
        db.execSQL("DROP TABLE IF EXISTS Boxes;");
        db.execSQL("DROP TABLE IF EXISTS PromContent;");
        db.execSQL("DROP TABLE IF EXISTS Reminder;");
        db.execSQL("DROP TABLE IF EXISTS Recording;");
        db.execSQL("DROP TABLE IF EXISTS FavouriteChannel;");

        db.execSQL("CREATE TABLE Events (eventid TEXT PRIMARY KEY, eventtitle TEXT, eventchannel TEXT, eventsynopsis TEXT, eventgenre TEXT, eventrating TEXT, eventstart INTEGER, eventend INTEGER, eventseriesid TEXT);");
        db.execSQL("CREATE INDEX EventsIndex on Events (eventstart, eventend);");
        db.execSQL("CREATE TABLE Channels (channelid TEXT PRIMARY KEY, channelname TEXT, channellogourl TEXT, skygochannel INTEGER, recordable INTEGER, hdservicekey TEXT, sdservicekey TEXT, channelgroupids TEXT);");
        db.execSQL("CREATE TABLE Groups (groupsid INTEGER PRIMARY KEY, groupsname TEXT, groupschannelids TEXT);");
        db.execSQL("CREATE TABLE Boxes (stbid TEXT PRIMARY KEY, stbalias TEXT, stbdefault INTEGER, stbnetwork TEXT);");
        db.execSQL("CREATE TABLE PromContent (eventId TEXT PRIMARY KEY, channelNumber TEXT, channelLogoUrl TEXT, title TEXT, synopsis TEXT, channelCode TEXT, channelId TEXT, tagline TEXT, rating TEXT, attribute TEXT, startDate INTEGER, endDate INTEGER, duration INTEGER, genres TEXT, cast TEXT, releaseYear TEXT, priority TEXT, flightDate INTEGER, imageUrl TEXT, channelName TEXT, season TEXT, episode TEXT, category TEXT);");
        db.execSQL(REMINDER_TABLE_SQL);
        db.execSQL(RECORDING_TABLE_SQL);
        db.execSQL(FAVOURITE_CHANNEL_TABLE_SQL);

        // Unlike onCreate, a rebuild flags a pending sync, because every cached guide row was just
        // dropped.
        preferences.setSyncPending(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Events (eventid TEXT PRIMARY KEY, eventtitle TEXT, eventchannel TEXT, eventsynopsis TEXT, eventgenre TEXT, eventrating TEXT, eventstart INTEGER, eventend INTEGER, eventseriesid TEXT);");
        db.execSQL("CREATE INDEX EventsIndex on Events (eventstart, eventend);");
        db.execSQL("CREATE TABLE Channels (channelid TEXT PRIMARY KEY, channelname TEXT, channellogourl TEXT, skygochannel INTEGER, recordable INTEGER, hdservicekey TEXT, sdservicekey TEXT, channelgroupids TEXT);");
        db.execSQL("CREATE TABLE Groups (groupsid INTEGER PRIMARY KEY, groupsname TEXT, groupschannelids TEXT);");
        db.execSQL("CREATE TABLE Boxes (stbid TEXT PRIMARY KEY, stbalias TEXT, stbdefault INTEGER, stbnetwork TEXT);");
        db.execSQL("CREATE TABLE PromContent (eventId TEXT PRIMARY KEY, channelNumber TEXT, channelLogoUrl TEXT, title TEXT, synopsis TEXT, channelCode TEXT, channelId TEXT, tagline TEXT, rating TEXT, attribute TEXT, startDate INTEGER, endDate INTEGER, duration INTEGER, genres TEXT, cast TEXT, releaseYear TEXT, priority TEXT, flightDate INTEGER, imageUrl TEXT, channelName TEXT, season TEXT, episode TEXT, category TEXT);");
        db.execSQL(REMINDER_TABLE_SQL);
        db.execSQL(RECORDING_TABLE_SQL);
        db.execSQL(FAVOURITE_CHANNEL_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log(Log.VERBOSE, "EpgDatabaseOpenHelper", "Upgrading Database from " + oldVersion + " to " + newVersion);
        // Versions before 17 are always rebuilt, e.g. 16 to 19 rebuilds while 17 to 19 goes
        // through the migrater.
        if (oldVersion < 17) {
            rebuildDatabase(db);
        } else {
            try {
                migrater.migrate(db, oldVersion, newVersion);
            } catch (Exception e) {
                Logger.logException("EpgDatabaseOpenHelper", e);
                try {
                    rebuildDatabase(db);
                } catch (Exception e2) {
                    Logger.logError("EpgDatabaseOpenHelper", e2, "Error rebuilding database");
                    // Wrapping in Error gives an unchecked throwable that escapes onUpgrade, so
                    // opening the database fails instead of continuing with a half-built schema.
                    throw new Error(e2);
                }
            }
        }
    }
}
