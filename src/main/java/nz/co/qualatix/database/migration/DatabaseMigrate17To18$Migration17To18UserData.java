package nz.co.qualatix.database.migration;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Kept from shrinking so Gson can still fill it reflectively despite the private constructor.
 */
@Keep
public class DatabaseMigrate17To18$Migration17To18UserData {
    @SerializedName("email")
    public String email;

    private DatabaseMigrate17To18$Migration17To18UserData() {
    }
}
