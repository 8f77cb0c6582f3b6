package unnamed

import java.io.Serializable

/**
 * Receives the position picked in a SelectionListDialogFragment, with the payload the dialog was given.
 */
interface SelectionListener {
    fun onItemSelected(position: Int, payload: Serializable?)
}
