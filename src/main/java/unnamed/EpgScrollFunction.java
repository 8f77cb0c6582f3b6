package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nz.co.qualatix.epggrid.EPGGridLayoutManager;

import org.joda.time.LocalDate;

/**
 * Scrolls the EPG grid to the day at the given date slider position. An offset of -1 means leave the
 * scroll position unchanged.
 */
public final class EpgScrollFunction implements Function2<LocalDate, Integer, Unit> {

    public final EPGGridFragment grid;


    public EpgScrollFunction(EPGGridFragment grid) {
        this.grid = grid;
    }


    @Override
    public final Unit invoke(LocalDate date, Integer offset) {
        // A null offset fails here when it is unboxed.
        if (offset.intValue() != -1) {
            EPGGridLayoutManager layoutManager = grid.gridLayoutManager;
            // Moves the horizontal offset by whole columns, keeping its position inside a column and clamping to the scroll range
            int step = Math.round(layoutManager.maxScrollWidth);
            // The slider's cells begin numWeeksPadding weeks before the grid's first day.
            int index = offset - 7 * grid.dateSliderViewManager.getViewModel().getNumWeeksPadding();
            int offsetX = layoutManager.horzScrollOffset;
            int originX = layoutManager.dayStartOffset;
            // Example: step 100, offsetX 250, originX 30. Then (280 % 100) - 30 = 20, so index 4
            // gives 420 before clamping.
            layoutManager.horzScrollOffset = Math.min(Math.max(index * step + ((offsetX + originX) % step - originX), 0),
                    Math.max(layoutManager.rightLimit, layoutManager.getViewportWidth()) - layoutManager.getViewportWidth());
            layoutManager.requestLayout();
        }
        return Unit.INSTANCE;
    }
}
