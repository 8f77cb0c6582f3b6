/*
 * Keeps a user-session REST service as private state for this store.
 */
package unnamed

import nz.co.qualatix.usersession.network.UserSessionRestService

class UserSessionStore(
    private val restService: UserSessionRestService,
    configManager: RemoteConfig,
    headers: ConfigDeviceInitializer
) {
}
