/*
 * Runs LinkDecoderSource directly as a Completable against the back end, with no screen involved.
 * A logged-in UserRepo and a hand-built RegisterRestService on the local host make up the
 * RegisterComponents it needs. A date of birth one day off the user's must fail with HTTP 400, and
 * the matching date must complete without error, both for the same card number.
 */
package nz.co.qualatix.usersession;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import io.reactivex.Completable;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.register.network.RegisterRestService;
import retrofit2.HttpException;
import unnamed.AuthHeaders;
import unnamed.LoginStage;
import unnamed.LinkDecoderSource;
import unnamed.RegisterComponents;
import unnamed.RemoteConfig;
import unnamed.RetrofitBuilderFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LinkDecoderSourceTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's static initialisation before the test runs.
        TestBackend.SERVER.getClass();
    }

    @Test
    public void linksTheUnlinkedDecoderAndAWrongDateOfBirthFailsWithTheServerError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserRepo userRepo = UserRepoLoginTest.newUserRepo(app);
        assertTrue(UserRepoLoginTest.logIn(userRepo) instanceof LoginStage.LoggedIn);
        // Retrofit is built through RetrofitBuilderFactory with AuthHeaders, so requests carry
        // whatever headers that adds; the base URL is the local host.
        RegisterRestService service = new RetrofitBuilderFactory(new AuthHeaders(app)).get()
                .baseUrl("http://127.0.0.1/").build().create(RegisterRestService.class);
        RegisterComponents components = new RegisterComponents(service, new RemoteConfig(app, UserRepoLoginTest.QUIET),
                userRepo, userRepo.getAuth0CredentialsManager());
        // The English day/month/year pattern parses "16/06/1985" as 16 June 1985, one day after
        // the date that succeeds below.
        SimpleDateFormat entered = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String profileId = userRepo.getUserData().getProfileID();

        // blockingGet on a Completable returns the error it ended with, or null on success; the
        // cast assumes the failure is a retrofit HttpException.
        Throwable wrongDob = Completable.create(new LinkDecoderSource(components, entered.parse("16/06/1985"),
                profileId, "2001234569")).blockingGet();
        assertEquals(400, ((HttpException) wrongDob).code());

        // The same profile and card, now with the matching date, must complete, so blockingGet
        // returns null.
        assertNull(Completable.create(new LinkDecoderSource(components, entered.parse("15/06/1985"),
                profileId, "2001234569")).blockingGet());
    }
}
