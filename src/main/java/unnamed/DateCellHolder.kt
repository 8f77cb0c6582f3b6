package unnamed

import nz.co.qualatix.epggrid.dateslider.DateCell

/** Holder of one date cell of the slider. */
class DateCellHolder(val dateCell: DateCell) : DateViewHolder(dateCell)
