/*
 * Stores the last survey time in the private "instabug_survey" preferences file. One editor is
 * created in the constructor and reused.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SurveyPreferences {

    public static SurveyPreferences instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SurveyPreferences(Context context) {
        prefs = context.getSharedPreferences("instabug_survey", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }



    public void setLastSurveyTime(long timeInMilli){
        editor.putLong("last_survey_time", timeInMilli);
        // apply writes to disk asynchronously and returns at once.
        editor.apply();
    }
}
