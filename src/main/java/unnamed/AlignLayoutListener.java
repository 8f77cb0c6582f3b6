package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** After the next layout of the grid, lays it out once more with the display settings, then stops listening. */
public final class AlignLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final DataHolder.Settings settings;

    public AlignLayoutListener(View view, DataHolder.Settings settings) {
        this.view = view;
        this.settings = settings;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (settings.enabled) {
            view.requestLayout();
        }
    }
}
