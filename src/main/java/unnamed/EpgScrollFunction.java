package unnamed;

import nz.co.qualatix.epggrid.EPGGridLayoutManager;

/**
 * Shifts the EPG grid horizontally by the given number of columns. An offset of -1 means leave the
 * scroll position unchanged.
 */
public final class EpgScrollFunction implements TwoArgFunction {

    public final EPGGridFragment grid;


    public EpgScrollFunction(EPGGridFragment grid) {
        this.grid = grid;
    }


    @Override
    public final Object invoke(Object item, Object offset) {
        // A null offset fails here when it is unboxed.
        Integer daysOffset = (Integer) offset;
        if (daysOffset.intValue() != -1) {
            EPGGridLayoutManager layoutManager = grid.gridLayoutManager;
            // Moves the horizontal offset by whole columns, keeping its position inside a column and clamping to the scroll range
            int step = Math.round(layoutManager.cellWidth);
            int index = layoutManager.getScrolledX() / step + daysOffset;
            int offsetX = layoutManager.offsetX;
            int originX = layoutManager.originX;
            // Example: step 100, offsetX 250, originX 30. Then (280 % 100) - 30 = 20, so index 4
            // gives 420 before clamping.
            layoutManager.offsetX = Math.min(Math.max(index * step + ((offsetX + originX) % step - originX), 0),
                    Math.max(layoutManager.totalWidth, layoutManager.getVisibleWidth()) - layoutManager.getVisibleWidth());
            layoutManager.requestLayout();
        }
        return UnitObject.INSTANCE;
    }
}
