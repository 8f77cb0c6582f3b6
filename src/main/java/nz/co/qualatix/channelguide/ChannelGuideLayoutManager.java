/*
 * Lays out a vertical TV guide in a RecyclerView, where each programme is a row whose top and
 * bottom come from its start and end seconds times pixelsPerMinute, next to a left column of time
 * labels. Every layout and bounds method reads the shared scrollOffset, which is the viewport top
 * in content pixels. Adapter positions are the events first, then the time slots, then the two
 * pinned edge labels. Scrolling posts LoadGuideRangeTask to a background HandlerThread whenever
 * the visible window nears the edge of the loaded data. setGuideData must run before any layout or
 * scroll, because guideData is read without a null check.
 */
package nz.co.qualatix.channelguide;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.qualatix.EpgApplication;
import nz.co.qualatix.channelguide.cells.ChannelGuideTimeCell;

import androidx.recyclerview.widget.OrientationHelper;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import unnamed.BasicEvent;
import unnamed.EpgTimeSlot;
import unnamed.GuideData;
import unnamed.LoadGuideRangeTask;
import unnamed.Logger;
import unnamed.ResizableCell;

public class ChannelGuideLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Computed once from the system density when the class loads; at density 2 they are 120, 40
     * and 4 px.
     */
    public static final int ITEM_WIDTH = dpToPx(60);
    public static final int ITEM_MARGIN = dpToPx(20);
    public static final int ITEM_GAP = dpToPx(2);
    public final OrientationHelper horizontalHelper = OrientationHelper.createOrientationHelper(this, OrientationHelper.HORIZONTAL);
    public final OrientationHelper verticalHelper = OrientationHelper.createOrientationHelper(this, OrientationHelper.VERTICAL);
    /**
     * Created lazily by ensureEventHandler on its own HandlerThread, so range loads run off the
     * main thread.
     */
    public Handler eventHandler;
    public HandlerThread handlerThread;
    public Handler mainHandler;
    /**
     * The most recently posted load task, kept so that a newer request can remove it if it has not
     * started.
     */
    public Runnable fetchRunnable;
    public GuideData guideData;
    /**
     * Pixels from guide start to the viewport top, kept between minScrollOffset and the content
     * bottom.
     */
    public int scrollOffset = 0;
    public int contentHeight = 0;
    /**
     * Pixels from midnight of the guide's first day to guide start, used only by currentDayIndex.
     */
    public int baseOffset = 0;
    public int minScrollOffset = 0;
    /**
     * Zoom factor multiplied into pixelsPerMinute, so 1.5 at density 2 gives 3 px per minute.
     */
    public float scale = 1.5f;
    public float initialScale = 1.5f;
    public float lastX = 0;
    public float lastY = 0;
    public List<BasicEvent> events = new ArrayList<>();
    public List<EpgTimeSlot> timeSlots = new ArrayList<>();
    public long guideStartSecs;
    public long guideEndSecs;
    public RecyclerView recyclerView;
    public LayoutInfo layoutInfo = new LayoutInfo();

    /**
     * Starts the background handler thread at once; mainHandler is bound to the looper of the
     * constructing thread.
     */
    public ChannelGuideLayoutManager(RecyclerView rv) {
        super();
        recyclerView = rv;
        ensureEventHandler();
        mainHandler = new Handler();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest, e.g. 2 dp at density 1.75 gives
     * 3.5 + 0.5, which is 4.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only the vertical offset is saved; restoring recomputes the bounds from the current guide
     * times and clock, and the next layout clamps the offset.
     */
    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        Log.v("ChannelGuideLayout", "RESTORE INSTANCE STATE");
        Bundle bundle = (Bundle) parcelable;
        scrollOffset = bundle.getInt("VertScrollOffset");
        updateContentBounds();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Log.v("ChannelGuideLayout", "SAVE INSTANCE STATE");
        Bundle bundle = new Bundle();
        bundle.putInt("VertScrollOffset", scrollOffset);
        return bundle;
    }

    /**
     * Clamps the move to the scrollable range and returns the distance actually consumed, so
     * RecyclerView can stop at the edges.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int minY = minScrollOffset;
        int maxY = Math.max(contentHeight, verticalHelper.getTotalSpace());
        // Example: with offset 100, minimum 50 and dy -80, the target 20 is too low, so dy becomes
        // -50 and the offset becomes 50.
        if (scrollOffset + dy < minY) {
            dy = minY - scrollOffset;
            scrollOffset = minY;
        } else if (scrollOffset + dy + getViewportHeight() > maxY) {
            dy = maxY - scrollOffset - getViewportHeight();
            scrollOffset = Math.max(minY, maxY - getViewportHeight());
        } else {
            scrollOffset += dy;
        }
        layoutItems(recycler);
        requestDataIfNeeded();
        return dy;
    }

    /**
     * contentHeight is the whole guide in pixels: 604800 s at 3 px per minute gives 30240.
     * minScrollOffset is the minutes from guide start to now in pixels, so scrolling stops at the
     * current time. The context must be an Activity whose application is EpgApplication.
     */
    public final void updateContentBounds() {
        float ppm = pixelsPerMinute();
        contentHeight = (int) (((guideEndSecs - guideStartSecs) * ppm / 60) + 0.5f);
        Activity activity = (Activity) recyclerView.getContext();
        EpgApplication application = (EpgApplication) activity.getApplication();
        DateTime now = application.nowNz();
        DateTime guideStart = new DateTime(guideStartSecs * 1000);
        // Joda counts whole minutes only, so seconds past the minute are dropped before conversion
        // to pixels.
        Minutes delta = Minutes.minutesBetween(guideStart, now);
        long minutes = delta.getMinutes();
        minScrollOffset = (int) (minutes * pixelsPerMinute() + 0.5f);
    }

    /**
     * Keeps a margin of 7200/scale seconds loaded on each side of the visible window; when that is
     * not covered, it asks for twice that margin, so one load lasts some scrolling. At scale 1.5
     * the margin is 4800 s and the request is the view plus or minus 9600 s, clipped to the
     * guide's bounds.
     */
    public final void requestDataIfNeeded() {
        long fromTime = offsetToSeconds(scrollOffset);
        long toTime = offsetToSeconds(scrollOffset + getViewportHeight());
        long width = (long) (7200f/scale);
        long wideWidth = (long) (14400f/scale);
        long rangeStart = Math.max(fromTime - width, guideData.startSeconds);
        long rangeEnd = Math.min(toTime + width, guideData.endSeconds);
        long fetchStart = Math.max(fromTime - wideWidth, guideData.startSeconds);
        long fetchEnd = Math.min(toTime + wideWidth, guideData.endSeconds);
        // Load a wider range once the visible range nears the edge of the loaded data
        if (rangeEnd > guideData.loadedEndSecs || rangeStart < guideData.loadedStartSecs) {
            // Dropping a pending task before posting means only the newest range is queued during
            // fast scrolling.
            ensureEventHandler().removeCallbacks(this.fetchRunnable);
            fetchRunnable = new LoadGuideRangeTask(this, fetchStart, fetchEnd);
            ensureEventHandler().post(fetchRunnable);
        }
    }

    /**
     * Returns -1 when the event ends above the viewport, 1 when it starts below it and 0 when it
     * overlaps. It overwrites the shared layoutInfo.
     */
    public final int compareEvent(BasicEvent event) {
        layoutInfo.layoutEvent(event, pixelsPerMinute());
        if (layoutInfo.end < scrollOffset) {
            return -1;
        }
        if (layoutInfo.start > scrollOffset + getViewportHeight()) {
            return 1;
        }
        return 0;
    }

    public final int compareTimeSlot(EpgTimeSlot timeSlot) {
        layoutInfo.layoutTimeSlot(timeSlot, pixelsPerMinute());
        if (layoutInfo.end < scrollOffset) {
            return -1;
        }
        if (layoutInfo.start > scrollOffset + getViewportHeight()) {
            return 1;
        }
        return 0;
    }

    /**
     * Rebuilds every visible child each pass: all views are scrapped first, then events, then time
     * slots and the two pinned edge labels are fetched from the recycler and placed in absolute
     * pixel bounds.
     */
    public final void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        float ppm = pixelsPerMinute();
        try {

            {
                // A separate LayoutInfo, because compareEvent overwrites the shared layoutInfo
                // during the search.
                LayoutInfo eventInfo = new LayoutInfo();
                // Binary search for the first event that intersects the visible range
                int low = 0;
                int high = events.size();
                int idx;
                while (true) {
                    idx = (low + high) / 2;
                    // The search stops once the midpoint reaches either bound; the forward loop
                    // below then starts at that index.
                    if (idx == low || idx == high) {
                        break;
                    }
                    int result = compareEvent(events.get(idx));
                    if (result == -1) {
                        low = idx + 1;
                    } else if (result == 1) {
                        high = idx;
                    } else {
                        // Steps back past earlier events that also overlap, so the first visible
                        // one is laid out.
                        while (idx > 0 && idx < events.size() && compareEvent(events.get(idx - 1)) == 0) {
                            --idx;
                        }
                        break;
                    }
                }
                // Events are placed in order until the first one wholly outside the viewport.
                while (idx < events.size()) {
                    BasicEvent event = events.get(idx);
                    eventInfo.layoutEvent(event, ppm);
                    if (!isInView(eventInfo)) {
                        break;
                    }
                    // Rows are clipped to the viewport: an event spanning 100 to 900 with offset
                    // 300 and height 500 gets top 0, bottom 500 and a 500 px cell.
                    int currentTop = Math.max(eventInfo.start - scrollOffset, 0);
                    int currentBottom = Math.min(eventInfo.end - scrollOffset, getViewportHeight());
                    int height = currentBottom - currentTop;
                    // Event positions match their index in events.
                    View cell = recycler.getViewForPosition(idx);
                    addView(cell);
                    if (cell instanceof ResizableCell) {
                        ((ResizableCell) cell).resize(eventInfo.width, height);
                    }
                    measureChild(cell, 0, 0);
                    layoutDecorated(cell, eventInfo.left, currentTop, eventInfo.right, currentBottom);
                    ++idx;
                }
            }

            {
                // The shifts hold how far the pinned top and bottom labels must move so they do
                // not overlap the nearest shown slot; zero means no move.
                int topShift = 0;
                int bottomShift = 0;
                boolean topPending = true;
                LayoutInfo slotInfo = new LayoutInfo();
                // Binary search for the first time slot that intersects the visible range
                int lowT = 0;
                int highT = timeSlots.size();
                int idxT;

                while (true) {
                    idxT = (lowT + highT) / 2;
                    if (idxT == lowT || idxT == highT) {
                        break;
                    }
                    int resultT = compareTimeSlot(timeSlots.get(idxT));
                    if (resultT == -1) {
                        lowT = idxT + 1;
                    } else if (resultT == 1) {
                        highT = idxT;
                    } else {
                        while (idxT > 0 && idxT < timeSlots.size() && compareTimeSlot(timeSlots.get(idxT - 1)) == 0) {
                            --idxT;
                        }

                        break;
                    }
                }

                // Time slot positions follow the last event position.
                int count = events.size();
                while (idxT < timeSlots.size()) {
                    int position = count + idxT;
                    EpgTimeSlot timeSlot = timeSlots.get(idxT);
                    int slideOffset = 0;
                    if (isSecondary(timeSlot)) {
                        // Secondary slots are hidden when zoomed out and slide in between 0.7 and 0.85
                        if (scale < 0.7f) {
                            ++idxT;
                            continue;
                        } else {
                            // Below scale 0.7 secondary slots are skipped; from 0.7 to 0.85 the
                            // offset eases from ITEM_WIDTH to 0. At 0.775 the ratio is 0.5 and the
                            // slide is 0.25 × 120 = 30 px to the left.
                            float zoomLevel = 0.7f + 0.15000004f;
                            float offsetRatio = 1.0f - Math.max(Math.min((scale - 0.7f) / (zoomLevel - 0.7f), 1), 0);
                            slideOffset = (int) (offsetRatio * offsetRatio * ITEM_WIDTH);
                        }
                    }
                    slotInfo.layoutTimeSlot(timeSlot, ppm);
                    if (!isInView(slotInfo)) {
                        break;
                    }
                    View cell = recycler.getViewForPosition(position);
                    addView(cell);
                    if (cell instanceof ChannelGuideTimeCell) {
                        ((ChannelGuideTimeCell) cell).setCellSize(slotInfo.width, slotInfo.height);
                    }
                    measureChild(cell, 0, 0);
                    layoutDecorated(cell, slotInfo.left - slideOffset, slotInfo.start - scrollOffset, slotInfo.right - slideOffset, slotInfo.end - scrollOffset);

                    // Shift the pinned edge labels out of the way of the nearest slots
                    if (topPending) {
                        // Only the first qualifying slot below the viewport top sets topShift.
                        // With ITEM_MARGIN 40 and that slot 25 px down, topShift is -15, so the
                        // top label spans -15 to 25 and ends where the slot begins.
                        if ((scale > 0.85f || !isSecondary(timeSlot))
                                && (slotInfo.start - scrollOffset) > 0) {
                            topShift = Math.min((slotInfo.start - scrollOffset) - ChannelGuideLayoutManager.ITEM_MARGIN, 0);
                            topPending = false;
                        }
                    } else if ((scale > 0.85f || !isSecondary(timeSlot))
                            && (slotInfo.end - scrollOffset) < getViewportHeight()) {
                        // Updated on each later qualifying slot, so the lowest one wins. With
                        // viewport 1000 and a slot ending at 990, the shift is -30, and the bottom
                        // label then starts at 990.
                        bottomShift = Math.min(getViewportHeight() - (slotInfo.end - scrollOffset) - ChannelGuideLayoutManager.ITEM_MARGIN, 0);
                    }
                    ++idxT;
                }

                // Time label pinned to the top edge
                // The time tracks the scroll position. layoutTimeSlot converts it back to pixels,
                // so the label's position carries rounding from both conversions.
                EpgTimeSlot topSlot = guideData.topTimeSlot = new EpgTimeSlot(new DateTime(offsetToSeconds(scrollOffset + topShift) * 1000L));
                slotInfo.layoutTimeSlot(topSlot, ppm);

                if (isInView(slotInfo)) {
                    // The two pinned labels take the last two adapter positions, after all events
                    // and slots.
                    int position = events.size() + timeSlots.size();
                    View view = recycler.getViewForPosition(position);
                    addView(view);
                    if (view instanceof ChannelGuideTimeCell) {
                        ((ChannelGuideTimeCell) view).setCellSize(slotInfo.width, slotInfo.height);
                        ((ChannelGuideTimeCell) view).slot = topSlot;
                        ((ChannelGuideTimeCell) view).bindTime();
                    }
                    measureChild(view, 0, 0);
                    layoutDecorated(view, slotInfo.left, slotInfo.start - scrollOffset, slotInfo.right, slotInfo.end - scrollOffset);
                }

                // Time label pinned to the bottom edge
                // Subtracting a negative bottomShift moves this label to a later time, clear of
                // the nearest slot.
                EpgTimeSlot bottomSlot = guideData.bottomTimeSlot = new EpgTimeSlot(new DateTime(offsetToSeconds(scrollOffset + getViewportHeight() - bottomShift - ChannelGuideLayoutManager.ITEM_MARGIN) * 1000L));
                slotInfo.layoutTimeSlot(bottomSlot, ppm);

                if (isInView(slotInfo)) {
                    // The bottom label is the position right after the top label.
                    int position = events.size() + timeSlots.size() + 1;
                    View view = recycler.getViewForPosition(position);
                    addView(view);
                    if (view instanceof ChannelGuideTimeCell) {
                        ((ChannelGuideTimeCell) view).setCellSize(slotInfo.width, slotInfo.height);
                        ((ChannelGuideTimeCell) view).slot = bottomSlot;
                        ((ChannelGuideTimeCell) view).bindTime();
                    }
                    measureChild(view, 0, 0);
                    layoutDecorated(view, slotInfo.left, slotInfo.start - scrollOffset, slotInfo.right, slotInfo.end - scrollOffset);
                }
            }

        } catch (IndexOutOfBoundsException e) {
            // Views already added stay in place and the rest of this pass is skipped.
            Logger.logException("ChannelGuideLayoutManager", e);
            Log.v("CHANNEL GUIDE LAYOUT", " INDEX OUT OF BOUNDS!!");
        }
    }

    /**
     * Integer division by the pixels per day gives day numbers counted from midnight of the
     * guide's first day, minus the day of the current-time offset. At 3 px per minute a day is
     * 4320 px, so with baseOffset 1080, offset 5000 and minScrollOffset 2000, the result is
     * 6080/4320 − 2000/4320 = 1 − 0, which is 1.
     */
    public int currentDayIndex() {
        return (scrollOffset + baseOffset) / totalPixelsPerDay() - minScrollOffset / totalPixelsPerDay();
    }

    /**
     * Depends on scale, so every pixel bound here changes with zoom.
     */
    public final float pixelsPerMinute() {
        return scale * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Creates the thread and handler on first use only; later calls return the same handler.
     */
    public final Handler ensureEventHandler() {
        if (eventHandler == null) {
            handlerThread = new HandlerThread("EVENTHANDLER");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            eventHandler = new Handler(looper);
        }
        return eventHandler;
    }

    /**
     * 1440 minutes at 3 px per minute give 4320 px.
     */
    public final int totalPixelsPerDay() {
        return (int) (pixelsPerMinute() * (24 * 60) + 0.5f);
    }

    public final int getViewportWidth() {
        return horizontalHelper.getTotalSpace();
    }

    public final int getViewportHeight() {
        return verticalHelper.getTotalSpace();
    }

    /**
     * Edges count as inside: an item ending exactly at the viewport top is still laid out.
     */
    public final boolean isInView(LayoutInfo info) {
        return info.end >= scrollOffset && info.start <= scrollOffset + getViewportHeight();
    }

    /**
     * Pixels over pixels-per-minute give minutes, and times 60 gives seconds. Offset 300 at 3 px
     * per minute is 6000 s after guide start.
     */
    public final long offsetToSeconds(int offset) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int seconds = (int) (((offset * 60f / scale / metrics.density) + 0.5f));
        return guideStartSecs + seconds;
    }

    /**
     * Only clamps the offset and requests data; views move on the next layout pass.
     */
    public void setScrollOffset(int newOffset) {
        scrollOffset = newOffset;
        clampScrollOffset();
        requestDataIfNeeded();
    }

    /**
     * The guide's event and slot lists are shared by reference. The bounds are computed after the
     * times are set, and the clamp runs last because it needs contentHeight and minScrollOffset.
     */
    public void setGuideData(GuideData data) {
        guideData = data;
        events = data.events;
        timeSlots = data.timeSlots;
        guideStartSecs = data.startSeconds;
        guideEndSecs = data.endSeconds;
        updateContentBounds();

        // The start of day comes from guideStart's zone; a guide starting at 06:00 gives 360
        // minutes, which is 1080 px at 3 px per minute.
        DateTime guideStart = new DateTime(guideStartSecs * 1000);
        Minutes delta = Minutes.minutesBetween(guideStart.withTimeAtStartOfDay(), guideStart);
        long minutes = delta.getMinutes();

        baseOffset = (int) (minutes * pixelsPerMinute() + 0.5f);
        clampScrollOffset();
    }

    /**
     * Unlike scrollVerticallyBy, the upper bound is contentHeight alone. Content shorter than the viewport leaves
     * the offset at minScrollOffset.
     */
    public final void clampScrollOffset() {
        int minY = minScrollOffset;
        if (scrollOffset < minY) {
            scrollOffset = minY;
        } else if (scrollOffset + getViewportHeight() > contentHeight) {
            scrollOffset = Math.max(minY, contentHeight - getViewportHeight());
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /** The half-hour slots between the hours; they are hidden when zoomed out. */
    public static boolean isSecondary(EpgTimeSlot timeSlot) {
        return timeSlot.date.getMinuteOfHour() != 0;
    }

    /**
     * Children get MATCH_PARENT params, but each one is measured and placed in explicit bounds by
     * layoutItems.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The clamp runs first, so the data request and the layout both use a valid offset.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        clampScrollOffset();
        requestDataIfNeeded();
        layoutItems(recycler);
    }

    /**
     * Holds the pixel box of one item in content coordinates; start and end are vertical and left
     * and right horizontal. It is reused across calls.
     */
    public class LayoutInfo {
        public int width = 0;
        public int height = 0;

        public int left = 0;
        public int start = 0;
        public int right = 0;
        public int end = 0;

        /**
         * Events fill the width to the right of the time column. Their bottom is pulled up by
         * ITEM_GAP to leave a gap before the next row: 0 to 3600 s at 3 px per minute gives 0 to
         * 180 − 4, which is 176.
         */
        public void layoutEvent(BasicEvent event, float ppm) {
            left = ITEM_WIDTH;
            right = getViewportWidth();
            start = (int) (((event.startSecs - guideStartSecs) * ppm / 60) + 0.5f);
            end = (int) (((event.endSecs - guideStartSecs) * ppm / 60) + 0.5f) - ITEM_GAP;
            width = right - left;
            height = end - start;
        }

        /**
         * Slots are ITEM_WIDTH by ITEM_MARGIN boxes in the left column, with their top at the
         * slot's time.
         */
        public void layoutTimeSlot(EpgTimeSlot timeSlot, float ppm) {
            left = 0;
            width = ITEM_WIDTH;
            right = width;
            height = ITEM_MARGIN;
            int offset = (int) (((timeSlot.date.getMillis() / 1000) - guideStartSecs) * ppm / 60 + 0.5f);
            start = offset;
            end = offset + height;
        }
    }
}
