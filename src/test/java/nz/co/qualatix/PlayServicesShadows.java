package nz.co.qualatix;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services under Robolectric (registered in robolectric.properties, so for the tests and
 * the start command): the real play-services-base classes stay in the app, but where they cannot
 * answer here (no Play services app on the Robolectric device) these shadows answer as a device that
 * has it.
 */
public final class PlayServicesShadows {
    private PlayServicesShadows() {
    }

    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(value = ProviderInstaller.class, isInAndroidSdk = false)
    public static class Installer {
        @Implementation
        protected static void installIfNeededAsync(Context context, ProviderInstaller.ProviderInstallListener listener) {
            listener.onProviderInstalled();
        }
    }
}
