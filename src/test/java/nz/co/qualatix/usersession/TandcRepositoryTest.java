/*
 * Checks TandcRepository against the back end. The terms version is read by calling the
 * repository's api with two remote-config values. fetchTermsText must return non-empty text and
 * store it in EpgPreferences. The stored text starts empty, so the final equality shows that the
 * fetch wrote it.
 */
package nz.co.qualatix.usersession;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nz.co.qualatix.TestBackend;
import nz.co.qualatix.tandc.network.TandcService;
import unnamed.AppContext;
import unnamed.AuthHeaders;
import unnamed.RetrofitBuilderFactory;
import unnamed.EpgPreferences;
import unnamed.PreferencesProvider;
import unnamed.RemoteConfig;
import unnamed.TandcRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TandcRepositoryTest {

    @BeforeClass
    public static void backend() {
        // Reading SERVER forces TestBackend's static initialisation before the test runs.
        TestBackend.SERVER.getClass();
    }

    @Test
    public void termsVersionAndTextComeFromTheBackEndAndTheTextIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        EpgPreferences preferences = new EpgPreferences(PreferencesProvider.provide(new AppContext(app)));
        RemoteConfig config = new RemoteConfig(app, UserRepoLoginTest.QUIET);
        // A Retrofit service on the local host, built with AuthHeaders the same way the link test
        // builds its service.
        TandcService service = new RetrofitBuilderFactory(new AuthHeaders(app)).get().baseUrl("http://127.0.0.1/").build().create(TandcService.class);
        TandcRepository terms = new TandcRepository(preferences, service, config);
        assertEquals("", preferences.getTermsText());

        // Calls the service directly with the configured version address and API key, then unwraps
        // content and version; a null content would throw here.
        Integer version = terms.api.getVersion(config.getString("url_terms_and_conditions_version"),
                config.getString("epg_api_key")).blockingGet().getContent().getVersion();
        String text = terms.fetchTermsText().blockingGet();

        // Only a positive version is required, not any particular number.
        assertTrue(version != null && version > 0);
        assertFalse(text.isEmpty());
        assertEquals(text, preferences.getTermsText());
    }
}
