package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of one date-slider item: a date cell or the "show more" button. */
open class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
