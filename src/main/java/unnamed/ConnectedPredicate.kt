/*
 * RxJava function that maps a network type to true unless it is NOT_CONNECTED.
 */
package unnamed

import io.reactivex.functions.Function

object ConnectedPredicate : Function<NetworkType, Boolean> {

    override fun apply(networkType: NetworkType): Boolean {
        return networkType != NetworkType.NOT_CONNECTED
    }
}
