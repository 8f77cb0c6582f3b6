/*
 * Holds nullable terms text; @Keep preserves the class under code shrinking.
 */
package nz.co.qualatix.tandc.network

import androidx.annotation.Keep

@Keep
data class TermsAndConditionsContent(val text : String?)
