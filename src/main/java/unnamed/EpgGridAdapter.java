/*
 * Feeds an EPG grid RecyclerView from one flat position space that is split into consecutive
 * sections: events, channel headers, time slots, a second channel-sized run of channel-message
 * cells, one promotion carousel and one top-left corner cell. updateData replaces the lists and
 * caches their sizes. getItemCount, getItemViewType and getAdjustedPosition all derive section
 * boundaries from those cached counts, so the counts must match the lists. onCreateViewHolder
 * inflates a cell for each view type, and for the carousel it wires the single
 * PromoSliderUIManager built in the constructor to the new view. onBindViewHolder fills event,
 * channel and time cells from the list entry at the adjusted index.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.core.view.ViewCompat;

import io.reactivex.Observable;

import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import nz.co.qualatix.R;
import nz.co.qualatix.epggrid.cells.EPGGridChannelCell;
import nz.co.qualatix.epggrid.cells.EPGGridTimeCell;
import nz.co.qualatix.epggrid.cells.EpgGridCell;
import nz.co.qualatix.prom.slider.PromotionSliderLayoutManager;

public class EpgGridAdapter extends RecyclerView.Adapter {

    /**
     * Replace this through updateData, which also refreshes eventCount; the grid reads positions
     * from the count, not from the list size.
     */
    public List<BasicEvent> events = new ArrayList<>();
    public List<ItemWrapper> channels = new ArrayList<>();

    /**
     * Maps a channel's item id to its index in channels; updateData rebuilds it, and a duplicate
     * id keeps the last index.
     */
    public HashMap<String, Integer> channelIndexById = new HashMap<>();
    public List<EpgTimeSlot> timeSlots = new ArrayList<>();
    /**
     * Cached sizes of events, channels and timeSlots. channelCount is used twice in the layout,
     * once for the channel headers and once for the channel-message run.
     */
    public int eventCount;
    public int channelCount;
    public int timeCount;
    /**
     * channelSelectCallback is reapplied to a channel cell on every bind. longPressCallback is
     * handed to a channel cell only when the cell is created, so a later change reaches only cells
     * created afterwards.
     */
    public Function1<ItemWrapper, Unit> channelSelectCallback;
    public Function1<ItemWrapper, Unit> longPressCallback;

    public final PromoSliderUIManager promotionSliderManager;

    public PromoSliderUIManager.VisibilityCallback promSliderListener;

    public enum ItemViewType {
        EVENT,
        CHANNEL,
        TIME,
        CHANNEL_MESSAGE,
        PROM_CAROUSEL,
        TOP_LEFT;

        /**
         * Cached once so fromOrdinal avoids the array copy that values() makes on every call; an
         * ordinal outside 0..5 throws ArrayIndexOutOfBoundsException.
         */
        private static ItemViewType[] cachedValues = values();

        public static ItemViewType fromOrdinal(int ordinal) {
            return cachedValues[ordinal];
        }
    }

    /**
     * Plain holder for every cell type except events. The event holder class must also be a
     * GridViewHolder, because onCreateViewHolder stores it in one.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }


    public EpgGridAdapter(
            AppCache appCache,
            PromotionRepository promotionsRepository,
            Observable<Lifecycle.Event> lifecycleEvents,
            DataHolder dataHolder,
            EventsTracker eventsTracker,
            EpgDatabase epgDatabase) {

        // One slider manager lives as long as the adapter and is re-pointed at whichever carousel
        // view onCreateViewHolder inflates last.
        promotionSliderManager = new PromoSliderUIManager(appCache, promotionsRepository, lifecycleEvents, dataHolder, eventsTracker, epgDatabase);
    }

    @Override
    public int getItemCount() {
        // Two extra slots follow the four lists: the promotion carousel and the top-left cell.
        // Example: 10 events, 3 channels and 4 time slots give 10 + 3 + 4 + 3 + 2 = 22 items.
        return eventCount + channelCount + timeCount + 2 + channelCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the sections in layout order. With the counts above, 0-9 are events, 10-12
        // channels, 13-16 time slots, 17-19 channel messages, 20 the carousel and 21 the top-left
        // cell; any position from 21 up falls through to TOP_LEFT.
        if (position < eventCount) {
            BasicEvent event = events.get(position);
            // A placeholder event keeps its position in the event range but is drawn as a
            // channel-message cell, which onBindViewHolder leaves unbound.
            return event.isPlaceholder ? ItemViewType.CHANNEL_MESSAGE.ordinal() : ItemViewType.EVENT.ordinal();
        }
        if (position < eventCount + channelCount) {
            return ItemViewType.CHANNEL.ordinal();
        }
        if (position < eventCount + channelCount + timeCount) {
            return ItemViewType.TIME.ordinal();
        }
        if (position < eventCount + channelCount + timeCount + channelCount) {
            return ItemViewType.CHANNEL_MESSAGE.ordinal();
        }
        if (position < eventCount + channelCount + timeCount + channelCount + 1) {
            return ItemViewType.PROM_CAROUSEL.ordinal();
        }
        return ItemViewType.TOP_LEFT.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // Enlarges the recycled pools for the repeated cell types, so scrolling can reuse more
        // cells before inflating new ones; the carousel and corner cells keep the default pool
        // size.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ItemViewType.EVENT.ordinal(), 50);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ItemViewType.CHANNEL.ordinal(), 10);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ItemViewType.CHANNEL_MESSAGE.ordinal(), 10);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ItemViewType.TIME.ordinal(), 20);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridViewHolder holder;
        switch (ItemViewType.fromOrdinal(viewType)) {
            case EVENT:
                EpgGridCell eventCell = (EpgGridCell) InflateKt.inflate(parent, R.layout.cell_layout, false);
                holder = new EventCellViewHolder(eventCell);
                break;
            case CHANNEL:
                EPGGridChannelCell channelCell = (EPGGridChannelCell) InflateKt.inflate(parent, R.layout.channel_cell_layout, false);
                // Passes the callback's value at the moment of creation.
                channelCell.setLongPressCallback(longPressCallback);
                holder = new GridViewHolder(channelCell);
                break;
            case TIME:
                Context context = parent.getContext();
                EPGGridTimeCell timeCell = (EPGGridTimeCell) LayoutInflater.from(context).inflate(R.layout.time_cell_layout, parent, false);
                // Looked up once here, so each bind can set the text without a findViewById.
                timeCell.timeLabel = timeCell.findViewById(R.id.textView);
                holder = new GridViewHolder(timeCell);
                break;
            case CHANNEL_MESSAGE:
                View channelMessage = InflateKt.inflate(parent, R.layout.grid_channel_message, false);
                holder = new GridViewHolder(channelMessage);
                break;
            case PROM_CAROUSEL:
                View promotionsSliderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_slider, parent, false);
                PromoSliderUIManager sliderManager = promotionSliderManager;
                // Each new carousel view takes over the shared manager: its listener, recycler
                // view, adapter, position, touch handling and layout manager are all replaced
                // here.
                sliderManager.visibilityListener = promSliderListener;
                Log.v("PromSliderUIManager", "Setting promotion slider");
                sliderManager.recyclerView = promotionsSliderView.findViewById(R.id.promotion_recycler_view);
                sliderManager.recyclerView.setAdapter(sliderManager.adapter);
                AppCache appCache = sliderManager.cache;
                int savedIndex = 0;
                // An absent entry unboxes null and throws, and a value that is not an Integer
                // fails the cast; either way the catch keeps savedIndex at 0.
                try {
                    savedIndex = (Integer) appCache.map.get("promotion_slider_index");
                } catch (Exception e) {
                    // a missing or invalid saved index leaves the slider at 0
                }
                sliderManager.currentPosition = savedIndex;
                // Deferred to the next animation frame, so the initializer runs after this method
                // has finished configuring the slider below.
                ViewCompat.postOnAnimation(sliderManager.recyclerView, new PromoSliderInitializer(sliderManager));
                sliderManager.recyclerView.setOnTouchListener(sliderManager.touchListener);
                Context sliderContext = promotionsSliderView.getContext();
                LinearLayoutManager layoutManager = new PromotionSliderLayoutManager(sliderContext, LinearLayoutManager.HORIZONTAL, false);
                sliderManager.recyclerView.setLayoutManager(layoutManager);
                sliderManager.recyclerView.setHasFixedSize(true);
                // Lets the outer grid prefetch three slider items when it prefetches this nested
                // view.
                layoutManager.setInitialPrefetchItemCount(3);
                PromotionRepository promotionsRepository = sliderManager.promotionsRepository;
                Logger.log(Log.VERBOSE, "PromotionManager", "Getting promotions");
                // Seeds the slider with the repository's current value instead of waiting for a
                // later update.
                sliderManager.setPromotions(promotionsRepository.promotions.getValue());
                holder = new GridViewHolder(promotionsSliderView);
                break;
            case TOP_LEFT:
                View topLeftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_top_left_corner, parent, false);
                holder = new GridViewHolder(topLeftView);
                break;

            default:
                throw new RuntimeException("Unknown view type: " + ItemViewType.fromOrdinal(viewType).name());

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        // Every holder created above is a GridViewHolder, so this cast holds.
        GridViewHolder holder = (GridViewHolder) genericHolder;

        // The type is recomputed from the position rather than read from the holder.
        // CHANNEL_MESSAGE, PROM_CAROUSEL and TOP_LEFT have no case here and stay as inflated.
        ItemViewType itemViewType = ItemViewType.fromOrdinal(getItemViewType(position));
        switch (itemViewType) {
            case EVENT:
                BasicEvent event = events.get(getAdjustedPosition(itemViewType, position));
                EventCellViewHolder eventCellViewHolder = (EventCellViewHolder) holder;
                boolean hasReminder = event.reminderSet;
                boolean isRecording = event.recordingScheduled;
                eventCellViewHolder.event = event;
                EpgGridCell cell = eventCellViewHolder.cell;
                String eventId = event.sourceId;
                String title = event.title;
                String channelNumber = event.channelNumber;
                // setText runs only when the title differs by equals from the shown text, which
                // spares a relayout when the same event is bound again.
                if (!Objects.equals(title, cell.textView.getText())) {
                    cell.textView.setText(title);
                }
                // Example: channel number 7 and source id abc give EV_7_abc.
                cell.setContentDescription("EV_" + channelNumber + "_" + eventId);
                // Both states are written on every bind because a recycled cell still shows the
                // previous event's markers; INVISIBLE keeps their space in the layout.
                int recordVisibility = isRecording ? View.VISIBLE : View.INVISIBLE;
                cell.recordCornerText.setVisibility(recordVisibility);
                cell.recordCornerBg.setVisibility(recordVisibility);
                cell.recordTopLine.setVisibility(recordVisibility);
                int reminderVisibility = hasReminder ? View.VISIBLE : View.INVISIBLE;
                cell.reminderLine.setVisibility(reminderVisibility);
                cell.reminderText.setVisibility(reminderVisibility);
                cell.reminderCornerBg.setVisibility(reminderVisibility);
                eventCellViewHolder.refresh();
                break;
            case CHANNEL:
                int channelPosition = getAdjustedPosition(ItemViewType.CHANNEL, position);
                EPGGridChannelCell channelViewHolder = (EPGGridChannelCell) holder.itemView;
                channelViewHolder.bind(channels.get(channelPosition));
                channelViewHolder.setSelectChannelCallback(channelSelectCallback);
                break;
            case TIME:
                EPGGridTimeCell timeCell = (EPGGridTimeCell) holder.itemView;
                EpgTimeSlot timeSlot = timeSlots.get(getAdjustedPosition(ItemViewType.TIME, position));
                DateTime date = timeSlot.date;
                // Joda's a pattern yields the half-day marker in the default locale. The marker is
                // lowercased and inserted as quoted literal text, so a 14:30 slot starts its label
                // with 2.30pm, followed by the short weekday, two-digit day and short month.
                String amPm = date.toString("aa");
                String marker = amPm.toLowerCase();
                String label = date.toString("h.mm'" + marker + "' EEE, dd MMM");
                timeCell.timeLabel.setText(label);
                break;
        }
    }

    /**
     * Returns the adapter position of a channel's header cell, which is eventCount plus the
     * channel's index. Example: with 10 events, the channel at index 2 is at position 12. An
     * unknown id falls back to index 0, the first channel header.
     */
    public int getChannelPosition(String channelId) {
        Integer index = channelIndexById.get(channelId);
        if (index == null) index = 0;
        return eventCount + index;
    }

    /**
     * Converts an absolute position into an index within its section by subtracting the lengths of
     * the sections before it; the carousel and corner cells always yield 0. Example: with 10
     * events and 3 channels, time position 14 gives 14 - 10 - 3 = 1. Only a negative result is
     * rejected, and an index past the end of its section is returned unchanged.
     */
    public final int getAdjustedPosition(ItemViewType viewType, int position) {
        int adjustedPosition = 0;
        switch (viewType) {
            case EVENT:
                adjustedPosition = position;
                break;
            case CHANNEL:
                adjustedPosition = position - eventCount;
                break;
            case TIME:
                adjustedPosition = position - eventCount - channelCount;
                break;
            case CHANNEL_MESSAGE:
                adjustedPosition = position - eventCount - channelCount - timeCount;
                break;
            case PROM_CAROUSEL:
            case TOP_LEFT:
                break;
            default:
                adjustedPosition = -1;
                break;
        }
        if (adjustedPosition < 0) {
            throw new IllegalArgumentException("invalid position " + position + " for view type " + viewType + ". adjustedPosition=" + adjustedPosition);
        }
        return adjustedPosition;

    }


    public void updateData(EpgGridData data) {
        // events is copied, so later edits to data.events do not reach the adapter; channels and
        // timeSlots are kept as given.
        events = new ArrayList<>(data.events);
        channels = data.channels;
        // Cleared first, so ids of channels that are absent from the new data no longer resolve.
        channelIndexById.clear();
        for (int i = 0; i < channels.size(); i++) {
            ItemWrapper channel = channels.get(i);
            channelIndexById.put(channel.item.id, i);
        }

        timeSlots = data.timeSlots;
        // The counts are recomputed only here, so every position calculation follows the lists set
        // by the latest call.
        eventCount = events.size();
        channelCount = channels.size();
        timeCount = timeSlots.size();
    }
}
