package nz.co.qualatix.channelguide.channelslider;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Places the guide's channel cells in one horizontal row, each itemWidth wide, with a view width
 * of room before the first cell, so every cell can be scrolled to the centre.
 */
public class ChannelSliderLayoutManager extends RecyclerView.LayoutManager {

    public static int itemWidth = (int) (80 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    public final RecyclerView recyclerView;
    public int scrollOffset = 0;
    public int selectedPosition = 0;
    public int targetPosition = 0;
    /** The first bind scrolls the slider to the selected channel, later binds leave it. */
    public boolean initialScrollPending = true;

    public ChannelSliderLayoutManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getViewWidth() {
        return recyclerView.getWidth();
    }

    public int getItemOffset(int position) {
        return position * itemWidth;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The last cell can be scrolled to the centre, no further.
        int max = (getViewWidth() + itemWidth) / 2 + getItemOffset(Math.max(0, state.getItemCount() - 1));
        int newOffset = Math.max(0, Math.min(scrollOffset + dx, max));
        int scrolled = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler, state);
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        targetPosition = position;
        scrollOffset = (getViewWidth() + itemWidth) / 2 + getItemOffset(position);
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int height = getHeight();
        for (int i = 0; i < state.getItemCount(); i++) {
            int left = getItemOffset(i) + getViewWidth() - scrollOffset;
            if (left + itemWidth < 0 || left > getViewWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChild(view, 0, 0);
            layoutDecorated(view, left, 0, left + itemWidth, height);
        }
    }
}
