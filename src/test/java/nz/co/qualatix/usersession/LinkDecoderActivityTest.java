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
        TestBackend.SERVER.getClass();
    }

    @Test
    public void linksTheSmartCardOfTheSignedInUserAndReturns104() throws Exception {
        UserRepo userRepo = ((AppComponent) Components.componentFor(RuntimeEnvironment.getApplication())).userRepoProvider.get();
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof LoginStage.LoggedIn);
        LinkDecoderActivity link = Robolectric.buildActivity(LinkDecoderActivity.class).setup().get();
        link.dateOfBirthField.setText("15/06/1985");
        link.smartCardNumberField.setText("2001234569");

        link.onLinkDecoderClick(null);
        DialogFragment success = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (success == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            success = (DialogFragment) link.getSupportFragmentManager().findFragmentByTag("success");
            Thread.sleep(50);
        }
        assertNotNull(success);
        success.getDialog().findViewById(R.id.dialog_positive_button).performClick();

        assertEquals(104, shadowOf(link).getResultCode());
        assertTrue(link.isFinishing());
    }
}
