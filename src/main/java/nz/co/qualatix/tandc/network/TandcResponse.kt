/*
 * Wraps optional terms-and-conditions content; @Keep shields it from code shrinking.
 */
package nz.co.qualatix.tandc.network

import androidx.annotation.Keep

@Keep
data class TandcResponse(val content : TermsAndConditionsContent?)
