package unnamed;

import android.content.Context;

import com.auth0.android.Auth0;
import com.auth0.android.provider.VoidCallback;
import com.auth0.android.provider.WebAuthProvider;

/**
 * The browser logout ({domain}/v2/logout) through the Auth0 SDK. In Java because the Kotlin
 * compiler here refuses the SDK's WebAuthProvider.LogoutBuilder type.
 */
public final class LogoutRequest {
    private LogoutRequest() {
    }

    public static void start(Context context, Auth0 account, String scheme, VoidCallback callback) {
        WebAuthProvider.logout(account).withScheme(scheme).start(context, callback);
    }
}
