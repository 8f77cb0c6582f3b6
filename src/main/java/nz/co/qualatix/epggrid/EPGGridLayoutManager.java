/*
 * Lays out a time grid of channel events: a channel column, a row of 30-minute time headers, one
 * row of event cells per channel with a filler after its last event, a slider band on top and a
 * corner header. updateLayoutInfo must run first; under the data's read lock it turns channels,
 * events and time slots into LayoutInfo rectangles in content pixels and assigns adapter
 * positions. Each scroll call and onLayoutChildren clamps the offsets and calls fillLayout, which
 * scraps all attached views and re-adds only what meets the viewport, shifted by the offsets.
 * rightLimit and bottomLimit, grown by LayoutInfo.updateLimits, bound scrolling.
 */
package nz.co.qualatix.epggrid;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BasicEvent;
import unnamed.EPGChannelEvents;
import unnamed.EpgGridData;
import unnamed.EPGGridFragment;
import unnamed.GridSliderHost;
import unnamed.EpgTimeSlot;
import unnamed.EventCellViewHolder;
import unnamed.ItemWrapper;
import unnamed.LayoutInflateHelper;
import unnamed.Logger;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class EPGGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Content x coordinate shown at the viewport's left edge; the scroll and clamp methods keep it
     * at or above getMinScrollX.
     */
    public int horzScrollOffset;
    /**
     * Copy of horzScrollOffset after each horizontal scroll; onLayoutChildren restores it when
     * clampScrollX is set, and updateLayoutInfo resets it to 0.
     */
    public int pendingScrollX = 0;
    /**
     * Pixel offset of the current time from startTime; with the scroll at this value the current
     * time sits exactly at the event area's left edge, so earlier time cannot be scrolled into
     * view.
     */
    public int currentTimeOffset;
    /**
     * Largest right edge of any LayoutInfo built since the last reset; with bottomLimit it bounds
     * scrolling.
     */
    public int rightLimit;
    public int bottomLimit;
    /**
     * Set to the viewport height on each updateLayoutInfo; fillLayout compares it with the slider
     * band to decide slider visibility.
     */
    public int sliderLimit;
    /**
     * Next adapter position to hand out; each LayoutInfo takes the current value and increments
     * it, so positions follow build order.
     */
    public int nextLayoutIndex = 0;
    /**
     * Grid start in epoch seconds, the origin of every horizontal position.
     */
    public long startTime;
    /**
     * Pixel distance from local midnight of the start day to startTime.
     */
    public int dayStartOffset;
    public long endTime;
    /**
     * Event count of the last build, used as the pool capacity on the next buildEventRows.
     */
    public int initialEventCount = 0;
    /**
     * Full-width band of height sliderWidth at the very top of the content.
     */
    public EPGGridLayoutManager.LayoutInfo stickyInfo;
    /**
     * Corner cell above the channel column, level with the time headers.
     */
    public EPGGridLayoutManager.LayoutInfo trailingInfo;
    /**
     * Rows actually laid out: the smaller of the channel count and the number of event rows.
     */
    public int channelCount;
    public int timeCount;
    /**
     * Kept across layout passes so layoutStickyHeader reuses it instead of asking the recycler
     * again.
     */
    public View stickyView;
    public EPGGridLayoutManager.SliderHost sliderHost;
    /**
     * Height of the band above the time headers; every row and header top is shifted down by it.
     */
    public int sliderWidth;
    public int vertScrollOffset;
    public boolean scrollOffsetSet = false;
    public boolean sliderVisible = false;
    /**
     * Set by updateLayoutInfo when the kept scroll offset lies past rightLimit; makes
     * onLayoutChildren use pendingScrollX.
     */
    public boolean clampScrollX = false;
    /**
     * Recreated in updateLayoutInfo; getTotalSpace gives the viewport size minus padding on that
     * axis.
     */
    public OrientationHelper horizontalHelper = OrientationHelper.createOrientationHelper(this, OrientationHelper.HORIZONTAL);
    public OrientationHelper verticalHelper = OrientationHelper.createOrientationHelper(this, OrientationHelper.VERTICAL);
    /**
     * Divisor for guessing the first visible time header; starts at 1 so the division works before
     * any slots exist.
     */
    public int firstTimeWidth = 1;
    public ArrayList<EPGGridLayoutManager.LayoutInfo> channelInfos = new ArrayList<>();
    public ArrayList<EPGGridLayoutManager.LayoutInfo> timeInfos = new ArrayList<>();
    /**
     * One list per channel in map iteration order; the binary search and the stop-at-first-miss
     * loop in layoutEventRows rely on events in a row being in start order.
     */
    public ArrayList<ArrayList<EPGGridLayoutManager.LayoutInfo>> eventRows = new ArrayList<>();
    public final RecyclerView recyclerView;
    /**
     * Horizontal scale of 6dp per minute, e.g. 0.1 px per second at 1 px per dp, so a 30-minute
     * slot is 180 px.
     */
    public final float pixelsPerSecond;
    /**
     * 8640dp is 1440 minutes, 24 hours, at 6dp per minute.
     */
    public final float maxScrollWidth;
    public final int itemGap;
    /**
     * Also the width of the channel column, so event and time-header x positions start at
     * rowHeight.
     */
    public final int rowHeight;
    /**
     * Height of the time-header row below the slider band.
     */
    public final int headerPadding;

    public EPGGridLayoutManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.pixelsPerSecond = LayoutInflateHelper.dpToPxFloat(recyclerView, 6.0f) / 60.0f;
        this.maxScrollWidth = LayoutInflateHelper.dpToPxFloat(recyclerView, 8640.0f);
        this.itemGap = dpToPx(2);
        this.rowHeight = dpToPx(60);
        this.headerPadding = dpToPx(24);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        Log.v("EPGGridLayoutManager", "RESTORE INSTANCE STATE");
        Bundle bundle = (Bundle) parcelable;
        this.horzScrollOffset = bundle.getInt("HorzScrollOffset");
        this.vertScrollOffset = bundle.getInt("VertScrollOffset");
        this.scrollOffsetSet = bundle.getBoolean("scrollOffsetSetOnce");
        this.rightLimit = bundle.getInt("rightLimit");
        this.bottomLimit = bundle.getInt("bottomLimit");
        this.sliderVisible = bundle.getBoolean("sliderVisible");
        // The slider width is not saved; it is recomputed from the view when the slider was
        // visible.
        this.sliderWidth = this.sliderVisible ? LayoutInflateHelper.getSliderWidth(this.recyclerView) : 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Log.v("EPGGridLayoutManager", "SAVE INSTANCE STATE");
        Bundle bundle = new Bundle();
        bundle.putInt("HorzScrollOffset", this.horzScrollOffset);
        bundle.putInt("VertScrollOffset", this.vertScrollOffset);
        bundle.putBoolean("scrollOffsetSetOnce", this.scrollOffsetSet);
        bundle.putInt("rightLimit", this.rightLimit);
        bundle.putInt("bottomLimit", this.bottomLimit);
        bundle.putBoolean("sliderVisible", this.sliderVisible);
        return bundle;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int minScrollX = getMinScrollX();
        int max = Math.max(this.rightLimit, getViewportWidth());
        int oldOffset = this.horzScrollOffset;
        int newOffset = dx + oldOffset;
        if (newOffset < minScrollX) {
            this.horzScrollOffset = minScrollX;
            dx = minScrollX - oldOffset;
        } else if (getViewportWidth() + newOffset > max) {
            dx = (max - this.horzScrollOffset) - getViewportWidth();
            this.horzScrollOffset = Math.max(minScrollX, max - getViewportWidth());
        } else {
            this.horzScrollOffset += dx;
        }
        this.pendingScrollX = this.horzScrollOffset;
        // Views are repositioned by a full relayout rather than by offsetting children.
        fillLayout(recycler);
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(this.bottomLimit, getViewportHeight());
        int oldOffset = this.vertScrollOffset;
        if (dy + oldOffset < 0) {
            this.vertScrollOffset = 0;
            dy = -oldOffset;
        } else if (getViewportHeight() + oldOffset + dy > max) {
            dy = (max - this.vertScrollOffset) - getViewportHeight();
            this.vertScrollOffset = Math.max(0, max - getViewportHeight());
        } else {
            this.vertScrollOffset += dy;
        }
        fillLayout(recycler);
        return dy;
    }

    /**
     * Seconds since startTime times pixelsPerSecond; negative when the grid starts in the future,
     * which getMinScrollX turns into 0.
     */
    public final int getCurrentTimeOffset() {
        long nowSecs = LayoutInflateHelper.currentTimeMillis() / 1000;
        return Math.round(this.pixelsPerSecond * (nowSecs - this.startTime));
    }

    /**
     * One LayoutInfo per event: left is rowHeight plus the start offset in px, width the duration
     * in px minus itemGap. E.g. at 0.1 px/s, rowHeight 60, itemGap 2, an event 1800 s after start
     * lasting 3600 s gets left 240 and width 358. updateLimits grows the scroll limits for each
     * cell.
     */
    public final void buildEventRows(Map<String, EPGChannelEvents> map) {
        // Reuse the layout infos of the previous build where possible
        ArrayDeque pool = new ArrayDeque(this.initialEventCount);
        for (ArrayList<EPGGridLayoutManager.LayoutInfo> row : this.eventRows) {
            pool.addAll(row);
        }
        this.eventRows.clear();
        int rowIndex = 0;
        for (Map.Entry<String, EPGChannelEvents> entry : map.entrySet()) {
            ArrayList<BasicEvent> events = entry.getValue().getEvents();
            ArrayList<EPGGridLayoutManager.LayoutInfo> arrayList = new ArrayList<>(events.size());
            this.eventRows.add(arrayList);
            for (BasicEvent event : events) {
                long eventStart = event.startSecs;
                long gridStart = this.startTime;
                // The start is not clamped, so an event begun before startTime gets a left edge
                // inside the channel column; layoutEventRows clamps the drawn left to rowHeight.
                long startOffset = eventStart - gridStart;
                // The end is cut at endTime so no cell runs past the grid.
                long endOffset = Math.min(event.endSecs - gridStart, this.endTime - gridStart);
                EPGGridLayoutManager.LayoutInfo info = !pool.isEmpty()
                        ? (EPGGridLayoutManager.LayoutInfo) pool.pop()
                        : new EPGGridLayoutManager.LayoutInfo();
                info.adapterPosition = this.nextLayoutIndex;
                info.width = timeToPx(endOffset - startOffset) - this.itemGap;
                info.left = (int) ((startOffset * this.pixelsPerSecond) + 0.5f) + this.rowHeight;
                // Rows stack below the slider band and the time-header row.
                info.top = this.headerPadding + this.sliderWidth + (rowIndex * this.rowHeight);
                info.height = this.rowHeight - this.itemGap;
                info.updateLimits();
                arrayList.add(info);
                this.nextLayoutIndex++;
            }
            rowIndex++;
        }
    }

    /**
     * Makes one 30-minute header per slot, placed by its start in seconds after startTime.
     */
    public final void buildTimeInfos(List<EpgTimeSlot> list) {
        this.timeCount = list.size();
        this.timeInfos = new ArrayList<>();
        for (EpgTimeSlot slot : list) {
            // The long offset argument selects the (int, long, int) constructor; an int offset
            // here would pick the (int, int, int) one.
            this.timeInfos.add(new EPGGridLayoutManager.LayoutInfo(this.nextLayoutIndex,
                    slot.date.getMillis() / 1000L - this.startTime, 30));
            this.nextLayoutIndex++;
        }
        // With no slots firstTimeWidth keeps its previous value.
        if (!this.timeInfos.isEmpty()) {
            this.firstTimeWidth = this.timeInfos.get(0).width;
        }
    }

    /**
     * Returns -1 when the cell ends left of the event area, which starts rowHeight past the
     * offset, 1 when it starts past the viewport's right edge, else 0. E.g. offset 600, rowHeight
     * 60: a cell ending at 650 gives -1.
     */
    public final int compareToViewport(EPGGridLayoutManager.LayoutInfo info) {
        int right = info.getRight();
        int offset = this.horzScrollOffset;
        if (right < this.rowHeight + offset) {
            return -1;
        }
        return info.left > offset + getViewportWidth() ? 1 : 0;
    }

    public final int dpToPx(int dp) {
        return LayoutInflateHelper.dpToPx(this.recyclerView, dp);
    }

    public final void fillLayout(RecyclerView.Recycler recycler) {
        // Every call rebuilds the children from scratch; later additions are drawn over earlier
        // ones, so headers cover event cells scrolled beneath them.
        detachAndScrapAttachedViews(recycler);
        try {
            // Nothing is laid out until updateLayoutInfo has found at least one channel.
            if (this.channelCount <= 0) {
                return;
            }
            int headerBottom = this.sliderWidth + this.headerPadding;
            int sliderBottom = dpToPx(45) + headerBottom;
            // The slider shows while sliderLimit plus the vertical scroll is at least 45dp past
            // the header bottom.
            boolean showSlider = this.sliderLimit - sliderBottom + this.vertScrollOffset >= 0;
            SliderHost host = this.sliderHost;
            if (host != null) {
                // The host must be a GridSliderHost, or the cast throws.
                EPGGridFragment epgGridFragment = ((GridSliderHost) host).fragment;
                epgGridFragment.sliderTopView.setVisibility(showSlider ? View.VISIBLE : View.GONE);
                epgGridFragment.sliderBottomView.setVisibility(showSlider ? View.VISIBLE : View.GONE);
            }
            // Events first and the sticky band and corner last, so the headers end up on top.
            layoutEventRows(recycler);
            layoutChannelHeaders(recycler);
            layoutTimeHeaders(recycler);
            layoutStickyHeader(recycler);
            layoutTrailingHeader(recycler);
        } catch (IndexOutOfBoundsException exception) {
            Logger.logException("EPGGridLayoutManager", exception);
        }
    }

    public final int getMinScrollX() {
        // Left scrolling stops at the current time, or at 0 when that offset is negative.
        return Math.max(0, this.currentTimeOffset);
    }

    public final int getFirstRowIndex() {
        // Row at the top of the viewport, e.g. scroll 150, sliderWidth 0, rowHeight 60 gives row
        // 2; clamped to [0, channelCount - 1].
        return Math.max(0, Math.min((this.vertScrollOffset - this.sliderWidth) / this.rowHeight, this.channelCount - 1));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        removeAllViews();
        if (this.stickyView != null) {
            if (this.stickyView.getParent() == view) {
                removeView(this.stickyView);
            }
            this.stickyView = null;
        }
    }

    public final int getViewportWidth() {
        return this.horizontalHelper.getTotalSpace();
    }

    public final int getViewportHeight() {
        return this.verticalHelper.getTotalSpace();
    }

    public final void measureIfSizeChanged(View view, int width, int height) {
        // Writes the size into the layout params and remeasures only when the measured size
        // differs, so unchanged views are not measured on every scroll frame.
        if (view.getMeasuredWidth() != width || view.getMeasuredHeight() != height) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            measureChild(view, 0, 0);
        }
    }

    public final int timeToPx(long time) {
        // Rounds half up for non-negative times; e.g. 3600 s at 0.1 px/s is 360.
        return (int) ((this.pixelsPerSecond * time) + 0.5f);
    }

    /**
     * Must run before layout can show anything. Positions go out in a fixed order: events, channel
     * headers, time headers, one filler per channel, the sticky band, then the corner; with E
     * events, C channels and T slots the filler of row i is E + C + T + i.
     */
    public void updateLayoutInfo(EpgGridData epgGridData) {
        epgGridData.lock.readLock().lock();
        try {
            Map<String, EPGChannelEvents> map = epgGridData.channelEvents;
            List<EpgTimeSlot> list = epgGridData.timeSlots;
            List<ItemWrapper> channels = epgGridData.channels;
            this.startTime = epgGridData.startTime;
            this.endTime = epgGridData.endTime;
            // Limits only grow through updateLimits, so they are reset before anything is built.
            this.rightLimit = 0;
            this.bottomLimit = 0;
            this.horizontalHelper = OrientationHelper.createOrientationHelper(this, OrientationHelper.HORIZONTAL);
            this.verticalHelper = OrientationHelper.createOrientationHelper(this, OrientationHelper.VERTICAL);
            // Taken from the fresh helper, so it is the viewport height at build time.
            this.sliderLimit = getViewportHeight();
            this.recyclerView.setItemViewCacheSize(20);
            this.nextLayoutIndex = 0;
            this.channelCount = channels.size();
            // Rows past the shorter list are not laid out, though channelInfos is still built for
            // every channel.
            if (this.channelCount != map.size()) {
                this.channelCount = Math.min(this.channelCount, map.size());
            }
            buildEventRows(map);
            // Only events have been numbered so far, so this is the event count, reused as pool
            // capacity next time.
            this.initialEventCount = this.nextLayoutIndex;
            Logger.log(Log.DEBUG, "EPGGridLayoutManager", "Setting up layout info. |events|=" + this.nextLayoutIndex + ", startTime=" + new DateTime(this.startTime * 1000L));
            this.channelInfos = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++) {
                this.channelInfos.add(new EPGGridLayoutManager.LayoutInfo(this.nextLayoutIndex, i));
                this.nextLayoutIndex++;
            }
            buildTimeInfos(list);
            // Reserve one adapter position per channel for the filler after the last event of a row
            this.nextLayoutIndex += channels.size();
            int viewportWidth = this.horizontalHelper.getTotalSpace();
            // Height sliderWidth and the full viewport width, at the content origin.
            this.stickyInfo = new EPGGridLayoutManager.LayoutInfo(this.nextLayoutIndex, this.sliderWidth, viewportWidth);
            this.nextLayoutIndex++;
            this.trailingInfo = new EPGGridLayoutManager.LayoutInfo(this.nextLayoutIndex);
            this.nextLayoutIndex++;
            this.currentTimeOffset = getCurrentTimeOffset();
            // Only the first build scrolls to the current time; later builds, and those after a
            // restore, keep the existing offset.
            if (!this.scrollOffsetSet) {
                this.horzScrollOffset = this.currentTimeOffset;
                this.scrollOffsetSet = true;
            }
            int scrollX = this.horzScrollOffset;
            this.pendingScrollX = 0;
            // If the kept offset lies past the new content, the next onLayoutChildren replaces it
            // with pendingScrollX, which is 0 until a horizontal scroll sets it.
            this.clampScrollX = scrollX > this.rightLimit;
            DateTime startDateTime = new DateTime(this.startTime * 1000L);
            // Midnight in the DateTime's zone, the JVM default; e.g. a 06:30 start gives 390
            // minutes, 2340 px at 0.1 px/s.
            DateTime startOfDay = startDateTime.toLocalDate().toDateTimeAtStartOfDay(startDateTime.getZone());
            Minutes minuteCount = Minutes.minutesBetween(startOfDay, startDateTime);
            this.dayStartOffset = Math.round(this.pixelsPerSecond * minuteCount.getMinutes() * 60);
        } finally {
            epgGridData.lock.readLock().unlock();
        }
    }

    /**
     * Lays out headers from the first visible row while they overlap the viewport vertically; they
     * never move horizontally.
     */
    public final void layoutChannelHeaders(RecyclerView.Recycler recycler) {
        for (int rowIndex = getFirstRowIndex(); rowIndex < this.channelInfos.size()
                && this.channelInfos.get(rowIndex).getBottom() >= this.vertScrollOffset - this.sliderWidth
                && this.channelInfos.get(rowIndex).top <= getViewportHeight() + this.vertScrollOffset; rowIndex++) {
            EPGGridLayoutManager.LayoutInfo info = this.channelInfos.get(rowIndex);
            int left = info.left;
            int width = info.width;
            // Tops are clamped at -rowHeight so a header scrolled far up is not placed further
            // out.
            int top = Math.max(-this.rowHeight, info.top - this.vertScrollOffset);
            int bottom = info.getBottom() - this.vertScrollOffset;
            View view = recycler.getViewForPosition(info.adapterPosition);
            addView(view);
            measureIfSizeChanged(view, info.width, info.height);
            // Channel headers all have left 0, so their width also serves as the right edge.
            layoutDecorated(view, left, top, width, bottom);
        }
    }

    /**
     * For each visible row, finds the first cell meeting the viewport by binary search, lays out
     * consecutive visible cells, then adds the row's filler if needed. The last row is the one
     * under the viewport bottom, e.g. viewport 500, scroll 0, headerPadding 24, rowHeight 60: (500
     * - 24) / 60 = 7, capped at channelCount - 1.
     */
    public final void layoutEventRows(RecyclerView.Recycler recycler) {
        int rowIndex = getFirstRowIndex();
        while (true) {
            int scrollY = this.vertScrollOffset;
            if (rowIndex > Math.min((getViewportHeight() + scrollY - this.headerPadding) / this.rowHeight, this.channelCount - 1)) {
                return;
            }
            ArrayList<EPGGridLayoutManager.LayoutInfo> arrayList = this.eventRows.get(rowIndex);
            if (arrayList != null) {
                // Right edge of the furthest cell drawn; starting at rowHeight - itemGap makes an
                // empty row's filler begin at rowHeight, e.g. 58 + 2 = 60.
                int rowEnd = this.rowHeight - this.itemGap;
                int high = arrayList.size();
                int low = 0;
                int index;
                // Binary search for the first event of the row inside the viewport
                search:
                while (true) {
                    index = (high + low) / 2;
                    // The range is down to one slot or none, and index equals low, the first cell
                    // not known to lie left of the viewport.
                    if (index == low || index == high) {
                        break;
                    }
                    int position = compareToViewport(arrayList.get(index));
                    if (position == -1) {
                        low = index + 1;
                    } else if (position == 1) {
                        high = index;
                    } else {
                        // An overlapping cell was hit; step back over earlier cells that also
                        // overlap so drawing starts at the first one.
                        while (index > 0 && index < arrayList.size()) {
                            if (compareToViewport(arrayList.get(index - 1)) != 0) {
                                break search;
                            }
                            index--;
                        }
                        // Every earlier cell overlaps, so start at the row's first cell.
                        index = 0;
                        break;
                    }
                }
                // Drawing stops at the first cell outside the viewport.
                for (; index < arrayList.size() && arrayList.get(index).getBottom() >= this.vertScrollOffset
                        && arrayList.get(index).top <= getViewportHeight() + this.vertScrollOffset
                        && arrayList.get(index).getRight() >= this.horzScrollOffset
                        && arrayList.get(index).left <= getViewportWidth() + this.horzScrollOffset; index++) {
                    EPGGridLayoutManager.LayoutInfo info = arrayList.get(index);
                    // Cells are clipped at the channel column on the left but keep their true
                    // right edge, which may lie past the viewport.
                    int left = Math.max(this.rowHeight, info.left - this.horzScrollOffset);
                    int right = info.getRight() - this.horzScrollOffset;
                    int width = Math.min(right - left, getViewportWidth());
                    int top = Math.max(-this.rowHeight, info.top - this.vertScrollOffset);
                    int bottom = info.getBottom() - this.vertScrollOffset;
                    View view = recycler.getViewForPosition(info.adapterPosition);
                    addView(view);
                    measureIfSizeChanged(view, width, info.height);
                    layoutDecorated(view, left, top, right, bottom);
                    if (right > rowEnd) {
                        rowEnd = right;
                    }
                    // Event cell holders get refresh() on every layout pass, including each scroll
                    // step.
                    RecyclerView parentView = this.recyclerView;
                    View itemView = parentView.findContainingItemView(view);
                    RecyclerView.ViewHolder holder;
                    if (itemView == null) {
                        holder = null;
                    } else {
                        holder = parentView.getChildViewHolder(itemView);
                    }
                    if (holder instanceof EventCellViewHolder) {
                        ((EventCellViewHolder) holder).refresh();
                    }
                }
                // A filler is needed when the row has no events or its last event ends before the
                // viewport's right edge.
                if (arrayList.isEmpty() || arrayList.get(arrayList.size() - 1).getRight() < this.horzScrollOffset + getViewportWidth()) {
                    // Fill the rest of the row after its last event
                    EPGGridLayoutManager.LayoutInfo channelInfo = this.channelInfos.get(rowIndex);
                    int position = channelInfo.adapterPosition + this.timeCount;
                    // Resolves to E + C + T + row, the filler position reserved for this row in
                    // updateLayoutInfo.
                    View view = recycler.getViewForPosition(this.channelInfos.size() + position);
                    addView(view);
                    int height = this.rowHeight - this.itemGap;
                    measureIfSizeChanged(view, getViewportWidth(), height);
                    // Spans from itemGap past the furthest drawn cell to the viewport's right
                    // edge, at the row's height.
                    layoutDecorated(view, this.itemGap + rowEnd, Math.max(-this.rowHeight, channelInfo.top - this.vertScrollOffset),
                            getViewportWidth(), channelInfo.getBottom() - this.vertScrollOffset);
                }
            }
            rowIndex++;
        }
    }

    /**
     * Places the band at its content top minus the vertical scroll, so it scrolls away vertically
     * but never moves horizontally.
     */
    public final void layoutStickyHeader(RecyclerView.Recycler recycler) {
        if (this.stickyInfo != null) {
            this.stickyView = layoutHeaderView(recycler, this.stickyInfo, this.stickyView, this.stickyInfo.left,
                    this.stickyInfo.top - this.vertScrollOffset, this.stickyInfo.getRight(),
                    this.stickyInfo.getBottom() - this.vertScrollOffset, this.stickyInfo.width);
            // Mark the sticky header as ignored by the recycler, so later passes do not scrap or
            // recycle this view. It must be fully attached first.
            ignoreView(this.stickyView);
        }
    }

    /**
     * Estimates a starting header from the scroll offset, then lays out headers until one starts
     * past the viewport.
     */
    public final void layoutTimeHeaders(RecyclerView.Recycler recycler) {
        int first;
        if (!this.timeInfos.isEmpty()) {
            int offset = this.horzScrollOffset - this.timeInfos.get(0).left;
            if (this.horzScrollOffset >= 0) {
                // One slot before the estimate so a header partly scrolled off on the left is
                // still drawn; e.g. offset 1000, first left 60, width 180: 940 / 180 = 5, start at
                // 4.
                int index = offset / this.firstTimeWidth - 1;
                first = Math.min(index < 0 ? 0 : index, this.timeCount);
            } else {
                Logger.logException("EPGGridLayoutManager", new IndexOutOfBoundsException(new StringBuilder("Invalid scroll offset and/or leftmost time layout. scrollX=").append(this.horzScrollOffset).append(", timeLayoutInfo.get(0)=").append(this.timeInfos.get(0)).toString()));
                first = 0;
            }
        } else {
            first = 0;
        }
        for (; first < this.timeInfos.size(); first++) {
            EPGGridLayoutManager.LayoutInfo info = this.timeInfos.get(first);
            // Headers are not clipped at the channel column; the corner header added later covers
            // that part.
            int left = info.left - this.horzScrollOffset;
            int right = info.getRight() - this.horzScrollOffset;
            int width = Math.min(right - left, getViewportWidth());
            // Tops clamp at 0 and bottoms at headerPadding, so the header row rides up with the
            // slider band and then stays pinned to the top.
            int top = Math.max(0, info.top - this.vertScrollOffset);
            int bottom = Math.max(this.headerPadding, info.getBottom() - this.vertScrollOffset);
            if (left > getViewportWidth()) {
                break;
            }
            View view = recycler.getViewForPosition(info.adapterPosition);
            addView(view);
            measureIfSizeChanged(view, width, info.height);
            layoutDecorated(view, left, top, right, bottom);
        }
    }

    public final void layoutTrailingHeader(RecyclerView.Recycler recycler) {
        // Pinned to the top like the time headers; no view is kept, so one is fetched from the
        // recycler each pass.
        if (this.trailingInfo != null) {
            layoutHeaderView(recycler, this.trailingInfo, null, this.trailingInfo.left, Math.max(0, this.trailingInfo.top - this.vertScrollOffset), this.trailingInfo.getRight(), Math.max(this.trailingInfo.height, this.trailingInfo.getBottom() - this.vertScrollOffset), this.trailingInfo.width);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Fetches a view only when none is passed, sets its params to the given width and the info's
     * height, measures it every time and places it.
     */
    public final View layoutHeaderView(RecyclerView.Recycler recycler, EPGGridLayoutManager.LayoutInfo info, View view,
            int left, int top, int right, int bottom, int width) {
        if (view == null) {
            view = recycler.getViewForPosition(info.adapterPosition);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = info.height;
        layoutParams.width = width;
        view.setTop(top);
        view.setLeft(left);
        addView(view);
        measureChild(view, 0, 0);
        layoutDecorated(view, left, top, right, bottom);
        return view;
    }

    /**
     * Pulls both offsets back into range after data or size changes; unlike scrolling it compares
     * directly with the limits, so content narrower than the viewport puts the offset at its
     * minimum.
     */
    public final void clampScrollOffsets() {
        int minScrollX = getMinScrollX();
        int scrollX = this.horzScrollOffset;
        if (scrollX < minScrollX) {
            this.horzScrollOffset = minScrollX;
        } else if (scrollX + getViewportWidth() > this.rightLimit) {
            this.horzScrollOffset = Math.max(minScrollX, this.rightLimit - getViewportWidth());
        }
        int scrollY = this.vertScrollOffset;
        if (scrollY < 0) {
            this.vertScrollOffset = 0;
        } else if (scrollY + getViewportHeight() > this.bottomLimit) {
            this.vertScrollOffset = Math.max(0, this.bottomLimit - getViewportHeight());
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        clampScrollOffsets();
        if (this.clampScrollX) {
            this.horzScrollOffset = this.pendingScrollX;
        }
        fillLayout(recycler);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Has no methods; fillLayout casts the host to GridSliderHost to reach its fragment's slider
     * views.
     */
    public interface SliderHost {
    }

    /**
     * Rectangle in content pixels plus an adapter position; inner so constructors and updateLimits
     * can read the manager's dimensions and grow its limits.
     */
    public class LayoutInfo {
        public int adapterPosition;
        public int left;
        public int width;
        public int top;
        public int height;

        /**
         * Used by buildEventRows for new cells, whose fields it sets right after.
         */
        private LayoutInfo() {
        }

        /**
         * Only ever grows the limits; updateLayoutInfo resets them before a rebuild.
         */
        public final void updateLimits() {
            if (getRight() > EPGGridLayoutManager.this.rightLimit) {
                EPGGridLayoutManager.this.rightLimit = getRight();
            }
            if (getBottom() > EPGGridLayoutManager.this.bottomLimit) {
                EPGGridLayoutManager.this.bottomLimit = getBottom();
            }
        }

        public int getBottom() {
            return this.top + this.height;
        }

        public int getRight() {
            return this.left + this.width;
        }

        @Override
        public String toString() {
            return new StringBuilder("LayoutInfo{adapterPosition=").append(this.adapterPosition).append(", width=")
                    .append(this.width).append(", height=").append(this.height).append(", left=").append(this.left)
                    .append(", top=").append(this.top).append('}').toString();
        }

        /**
         * Time header: left from the start offset like an event, width of the given minutes (30
         * min is 180 px at 0.1 px/s), top under the slider band, height headerPadding minus
         * itemGap.
         */
        public LayoutInfo(int adapterPosition, long startOffset, int minutes) {
            this.adapterPosition = adapterPosition;
            this.left = (int) ((startOffset * EPGGridLayoutManager.this.pixelsPerSecond) + 0.5f) + EPGGridLayoutManager.this.rowHeight;
            this.width = (int) ((EPGGridLayoutManager.this.pixelsPerSecond * minutes * 60.0f) + 0.5f);
            this.height = EPGGridLayoutManager.this.headerPadding - EPGGridLayoutManager.this.itemGap;
            this.top = EPGGridLayoutManager.this.sliderWidth;
            updateLimits();
        }

        /**
         * Channel header: a square of rowHeight minus itemGap at the left edge of its row.
         */
        public LayoutInfo(int adapterPosition, int row) {
            this.adapterPosition = adapterPosition;
            this.left = 0;
            this.top = row * EPGGridLayoutManager.this.rowHeight + EPGGridLayoutManager.this.headerPadding + EPGGridLayoutManager.this.sliderWidth;
            this.height = this.width = EPGGridLayoutManager.this.rowHeight - EPGGridLayoutManager.this.itemGap;
            updateLimits();
        }

        /**
         * Rectangle at the content origin; used for the sticky band with height sliderWidth and
         * the viewport width.
         */
        public LayoutInfo(int adapterPosition, int height, int width) {
            this.adapterPosition = adapterPosition;
            this.left = 0;
            this.width = width;
            this.top = 0;
            this.height = height;
            updateLimits();
        }

        /**
         * Corner cell: rowHeight wide and headerPadding high, under the slider band and left of
         * the time headers.
         */
        public LayoutInfo(int adapterPosition) {
            this.adapterPosition = adapterPosition;
            this.left = 0;
            this.width = EPGGridLayoutManager.this.rowHeight;
            this.top = EPGGridLayoutManager.this.sliderWidth;
            this.height = EPGGridLayoutManager.this.headerPadding;
            updateLimits();
        }
    }
}
