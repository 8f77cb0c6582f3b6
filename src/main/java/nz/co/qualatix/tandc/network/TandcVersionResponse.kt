/*
 * Wraps an optional terms version; @Keep keeps it through code shrinking.
 */
package nz.co.qualatix.tandc.network

import androidx.annotation.Keep

@Keep
data class TandcVersionResponse(val content: TermsAndConditionsVersion?)
