/*
 * Plain RecyclerView holder that exposes the item's root view as a property.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
