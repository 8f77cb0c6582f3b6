/*
 * Holds the registration REST service, remote config and Auth0 credentials manager as read-only
 * properties.
 */
package unnamed

import com.auth0.android.authentication.storage.CredentialsManager
import nz.co.qualatix.register.network.RegisterRestService
import nz.co.qualatix.usersession.UserRepo

class RegisterComponents(
        val registerRestService: RegisterRestService,
        val configManager: RemoteConfig,
        userRepo: UserRepo,
        val auth0CredentialsManager: CredentialsManager
)
