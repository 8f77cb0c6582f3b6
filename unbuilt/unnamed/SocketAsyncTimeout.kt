/*
 * Acts as the timeout for a socket: when time runs out, it closes the socket, which makes blocked
 * reads or writes on it fail. Exceptions from close are logged and swallowed. An AssertionError is
 * swallowed only when isAndroidGetsocknameError matches it, and is rethrown otherwise. Timeouts
 * are reported as SocketTimeoutException, with the cause attached when one is given.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class SocketAsyncTimeout(
    private val socket: Socket
) : AsyncTimeout() {

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            OkioLogger.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            // Only the known Android getsockname error is tolerated
            if (isAndroidGetsocknameError(e)) {
                OkioLogger.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
                return
            }
            throw e
        }
    }

    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }
}
