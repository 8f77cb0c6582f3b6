/*
 * Holds a nullable integer version; @Keep preserves it under code shrinking.
 */
package nz.co.qualatix.tandc.network

import androidx.annotation.Keep

@Keep
data class TermsAndConditionsVersion(val version: Int?)
