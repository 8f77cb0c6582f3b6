/*
 * Opens AboutActivity against the test back end and checks three things. The version label must
 * read 4.3.1_123, and the app cache must name About as the active screen. The view that follows
 * the label must open the terms activity with its accept buttons hidden.
 */
package nz.co.qualatix.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.prom.GuideData;
import nz.co.qualatix.tandc.FirstLoadTermsAndConditionsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: About shows the version and opens the terms read-only. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.url();
    }

    @Test
    public void showsTheVersionAndOpensTheTerms() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        GuideData.idle();
        // Version string with build suffix, the form UpgradeCheck.parse reduces to 4.3.1.
        assertEquals("Version 4.3.1_123", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        assertEquals(AboutActivity.class.getName(), activity.appCache.get("main_active_screen"));

        // The terms button follows the version in the about layout.
        ViewGroup about = (ViewGroup) activity.findViewById(R.id.version_name).getParent();
        // The view is found by position, index of the label plus one, so reordering the layout
        // changes what gets clicked.
        about.getChildAt(about.indexOfChild(activity.findViewById(R.id.version_name)) + 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstLoadTermsAndConditionsActivity.class.getName(), started.getComponent().getClassName());
        // The extra defaults to false here, so this passes only if the activity put true.
        assertTrue(started.getBooleanExtra("dont show terms and con buttons", false));
    }
}
