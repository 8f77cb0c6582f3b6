/*
 * Drives the register form against the test backend. filledIn builds the activity and fills every
 * field with valid values, and each test varies only the email. tapRegisterAndWait presses the
 * button and polls until the screen finishes or shows the register_error dialog. A fresh email
 * must finish the activity with result code 102 and the email in the result intent. An email the
 * backend already holds must leave the form open with the server's message in the dialog.
 */
package nz.co.qualatix.register;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import unnamed.ErrorDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void backend() {
        // getClass only touches the static SERVER field, which initialises its class before the
        // tests run.
        TestBackend.SERVER.getClass();
    }

    @Test
    public void validFieldsAreRegisteredAndTheScreenReturnsTheNewAccount() throws InterruptedException {
        // nanoTime makes the address differ on each run, so the backend sees an unused email every
        // time.
        String email = "new" + System.nanoTime() + "@example.com";
        RegisterActivity register = filledIn(email);

        tapRegisterAndWait(register);

        assertTrue(register.isFinishing());
        // The caller gets result code 102 and reads the new address from the emailstringextra
        // extra.
        assertEquals(102, shadowOf(register).getResultCode());
        assertEquals(email, shadowOf(register).getResultIntent().getStringExtra("emailstringextra"));
    }

    @Test
    public void anEmailInUseShowsTheServersMessageAndTheFormStays() throws InterruptedException {
        RegisterActivity register = filledIn("viewer@example.com");

        tapRegisterAndWait(register);

        ErrorDialogFragment error = (ErrorDialogFragment) register.getSupportFragmentManager().findFragmentByTag("register_error");
        assertEquals("An account with this email address already exists", error.getBlueprint().getMessage());
        assertFalse(register.isFinishing());
    }

    /** The register call answers on another thread: waits until the screen closes or shows its error dialog. */
    private static void tapRegisterAndWait(RegisterActivity register) throws InterruptedException {
        register.findViewById(R.id.registerButton).performClick();
        // Each pass idles the main looper and sleeps 20 ms, for at most 10 seconds; on timeout the
        // method returns quietly and the test's asserts report the failure.
        for (long until = System.currentTimeMillis() + 10_000; !register.isFinishing()
                && register.getSupportFragmentManager().findFragmentByTag("register_error") == null
                && System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static RegisterActivity filledIn(String email) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.firstNameField.setText("Ann");
        register.lastNameField.setText("Tester");
        register.dateOfBirthField.setText("15/06/1985");
        register.emailField.setText(email);
        register.passwordField.setText("secret123");
        register.confirmPasswordField.setText("secret123");
        register.smartCardNumberField.setText("2009999999");
        // The terms box is ticked with the other fields, so the email alone decides each test's
        // outcome.
        register.termsCheckBox.setChecked(true);
        return register;
    }
}
