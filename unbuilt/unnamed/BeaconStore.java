/*
 * Writes beacons into one SQLite table, then trims the table so that only the newest maxRows rows
 * by timestamp remain after an insert succeeds.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.appdynamics.eumagent.runtime.logging.ADLog;

import java.util.List;

public final class BeaconStore {
    public final BeaconQueue.Callback callback;
    public final SQLiteDatabase database;
    public final int maxRows;
    public final String tableName;

    public BeaconStore(BeaconDatabase db, String tableName, BeaconQueue.Callback callback, int maxRows) {
        this.callback = callback;
        this.database = db.getWritableDatabase();
        this.maxRows = maxRows;
        this.tableName = tableName;
    }

    public final boolean storeBeacons(List<Beacon> beacons) {
        // An empty list counts as success and leaves the database untouched.
        if (beacons.isEmpty()) {
            return true;
        }

        boolean beaconsInserted = false;

        for (Beacon beacon : beacons) {
            if (BeaconDatabase.insertBeacon(database, tableName, beacon)) {
                beaconsInserted = true;
            }
        }

        // Trimming runs only if at least one insert succeeded. LIMIT -1 OFFSET maxRows selects
        // every row after the newest maxRows; for example, with maxRows 100 and 103 rows, the
        // three oldest are deleted.
        if (beaconsInserted) {
            int dbVersion = BeaconDatabase.version;
            // Keep only the newest maxRows beacons
            SQLiteStatement statement = database.compileStatement("DELETE FROM " + tableName
                    + " WHERE ROWID IN (SELECT ROWID FROM " + tableName
                    + " ORDER BY timestamp DESC LIMIT -1 OFFSET " + maxRows + ")");
            int numRowsDeleted = statement.executeUpdateDelete();
            statement.close();
            ADLog.log(1, "Dropped %d old beacons from db.", numRowsDeleted);
        }

        // True when at least one beacon was inserted; a list in which every insert failed returns
        // false.
        return beacons.isEmpty() || beaconsInserted;
    }
}
