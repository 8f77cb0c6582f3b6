package unnamed;

import nz.co.qualatix.common.DrawerActivity;
import nz.co.qualatix.epggrid.cells.EpgGridCell;

/**
 * Holder of a programme cell; refresh() marks the cell as on now while its programme airs, and a
 * tap opens the programme's details in the activity's sheet.
 */
public class EventCellViewHolder extends EpgGridAdapter.GridViewHolder {
    public final EpgGridCell cell;
    public BasicEvent event;

    public EventCellViewHolder(EpgGridCell cell) {
        super(cell);
        this.cell = cell;
        cell.setOnClickListener(v -> ((DrawerActivity) cell.getContext()).openEvent(event));
    }

    public void refresh() {
        if (event != null) {
            long nowSecs = System.currentTimeMillis() / 1000L;
            cell.setOnNow(event.startSecs <= nowSecs && nowSecs < event.endSecs);
        }
    }
}
