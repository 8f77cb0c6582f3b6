/*
 * Holds the nullable message of a server error response.
 */
package nz.co.qualatix.network.error

import androidx.annotation.Keep

@Keep
data class ServerErrorResponseCsl(
    val message: String?
) {

    companion object
}
