package unnamed;

import nz.co.qualatix.epggrid.EPGGridLayoutManager;

/** Lets the grid's layout manager show or hide the fragment's date-slider views. */
public final class GridSliderHost implements EPGGridLayoutManager.SliderHost {
    public final EPGGridFragment fragment;

    public GridSliderHost(EPGGridFragment fragment) {
        this.fragment = fragment;
    }
}
