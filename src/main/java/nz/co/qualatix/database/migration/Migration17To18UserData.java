/*
 * Carries one email value that Gson maps from the JSON key "email".
 */
package nz.co.qualatix.database.migration;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Migration17To18UserData {
    @SerializedName("email")
    public String email;

    private Migration17To18UserData() {
    }
}
