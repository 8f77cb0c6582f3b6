/*
 * Holds two nullable strings, first and second; @Keep keeps the class through code shrinking.
 */
package nz.co.qualatix.config

import androidx.annotation.Keep

@Keep
data class ChannelOrder(
    val first: String?,
    val second: String?
)
