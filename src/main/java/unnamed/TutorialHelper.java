/*
 * Shows a hint as a TextView added to the activity's content frame, offset to the given point, and
 * removes it when tapped. Whether an id was shown is kept in the injected SharedPreferences under
 * tutorial_shown_ followed by the id. The current hint is kept in overlay so dismiss can detach
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One-time tutorial hints: shows a title and text over the screen at a point until tapped; each id
 * is shown once (remembered in the preferences).
 */
public class TutorialHelper {
    public final EpgPreferences epgPreferences;
    public final SharedPreferences preferences;
    /**
     * The hint most recently added, or null after dismiss; each show overwrites it.
     */
    public View overlay;

    public TutorialHelper(EpgPreferences epgPreferences, SharedPreferences preferences) {
        this.epgPreferences = epgPreferences;
        this.preferences = preferences;
    }

    public void show(Activity activity, TutorialPoint point, int titleRes, int textRes, long id, float textScale) {
        String key = "tutorial_shown_" + id;
        // A null activity, or an id already flagged, returns without showing anything.
        if (activity == null || preferences.getBoolean(key, false)) {
            return;
        }
        // The flag is written before the view is added, so the hint counts as shown even if it is
        // never tapped.
        preferences.edit().putBoolean(key, true).apply();
        TextView text = new TextView(activity);
        text.setText(activity.getString(titleRes) + "\n" + activity.getString(textRes));
        // Based on 14 sp and scaled: a textScale of 1.5 gives 21 sp.
        text.setTextSize(14 * textScale);
        text.setTranslationX(point.x);
        text.setTranslationY(point.y);
        text.setOnClickListener(v -> dismiss(activity, id));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay = text;
    }

    public void dismiss(Activity activity, long id) {
        // Removes the view only while it still has a ViewGroup parent; overlay is cleared in
        // either case.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
