package unnamed;

import io.reactivex.functions.Consumer;

/** Every minute: moves the grid's now-line and refreshes which cells are on now. */
public final class MinuteChangeListener implements Consumer<Object> {
    public final EPGGridFragment fragment;

    public MinuteChangeListener(EPGGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object tick) {
        if (fragment.gridLayoutManager != null) {
            fragment.gridLayoutManager.currentTimeOffset = fragment.gridLayoutManager.getCurrentTimeOffset();
            fragment.gridLayoutManager.requestLayout();
        }
    }
}
