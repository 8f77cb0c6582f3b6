package unnamed;

import android.app.Activity;

import com.auth0.android.Auth0;
import com.auth0.android.provider.AuthCallback;
import com.auth0.android.provider.WebAuthProvider;

/**
 * The browser login (Universal Login with PKCE, {domain}/authorize) through the Auth0 SDK. In Java
 * because the Kotlin compiler here refuses the SDK's WebAuthProvider.Builder type.
 */
public final class LoginRequest {
    private LoginRequest() {
    }

    public static void start(Activity activity, Auth0 account, String scheme, String audience, String scope, AuthCallback callback) {
        WebAuthProvider.login(account)
                .withScheme(scheme)
                .withAudience(audience)
                .withScope(scope)
                .start(activity, callback);
    }
}
