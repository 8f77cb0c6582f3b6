package unnamed

import com.google.gson.reflect.TypeToken
import nz.co.qualatix.network.error.ServerErrorResponseCsl

/**
 * Typetoken for the error response.
 */
internal class ServerErrorResponseToken : TypeToken<ServerErrorResponseCsl>() {
}
