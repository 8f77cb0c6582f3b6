/*
 * Robolectric tests of the smart-card link screen. Each test logs a user in through
 * UserRepoLoginTest's helper, opens LinkDecoderActivity, fills in the date of birth and card
 * number, taps Link, and polls until a dialog tagged "success" appears. The first test then
 * confirms the dialog and expects the screen to finish with result code 104. The second only
 * checks that a d/M/yy date reaches the same success dialog.
 */
package nz.co.qualatix.usersession;

import androidx.fragment.app.DialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.register.LinkDecoderActivity;
import unnamed.AppComponent;
import unnamed.Components;
import unnamed.LoginStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkDecoderActivityTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's static initialisation before any test in this class
        // runs; the returned class itself is discarded.
        TestBackend.SERVER.getClass();
    }

    @Test
    public void linksTheSmartCardOfTheSignedInUserAndReturns104() throws Exception {
        LinkDecoderActivity link = linked("15/06/1985");
        DialogFragment success = (DialogFragment) link.getSupportFragmentManager().findFragmentByTag("success");
        assertNotNull(success);
        // The result code and finishing are checked only after the dialog's positive button is
        // tapped.
        success.getDialog().findViewById(R.id.dialog_positive_button).performClick();

        assertEquals(104, shadowOf(link).getResultCode());
        assertTrue(link.isFinishing());
    }

    @Test
    public void aShortDateWithATwoDigitYearIsTheUsersBirthDate() throws Exception {
        LinkDecoderActivity link = linked("15/6/85");
        assertNotNull(link.getSupportFragmentManager().findFragmentByTag("success"));
    }

    /** The signed-in user's link screen after Link is tapped with the date and a card of the user's. */
    private static LinkDecoderActivity linked(String dateOfBirth) throws Exception {
        // Logs in the UserRepo held by the application's component rather than a freshly built
        // one.
        UserRepo userRepo = ((AppComponent) Components.componentFor(RuntimeEnvironment.getApplication())).userRepoProvider.get();
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof LoginStage.LoggedIn);
        LinkDecoderActivity link = Robolectric.buildActivity(LinkDecoderActivity.class).setup().get();
        link.dateOfBirthField.setText(dateOfBirth);
        link.smartCardNumberField.setText("2001234569");

        link.findViewById(R.id.linkButton).performClick();
        // The outcome of the tap arrives asynchronously, so this polls for up to 20 seconds,
        // draining the main looper every 50 ms. On timeout the loop just ends and the caller's
        // assertions fail.
        long deadline = System.currentTimeMillis() + 20000;
        while (link.getSupportFragmentManager().findFragmentByTag("success") == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return link;
    }
}
