/*
 * Feeds the guide RecyclerView from one GuideData. setGuideData swaps in new data and rebuilds the
 * map from event id to position, but does not notify the RecyclerView. Cells are created with
 * their child views already looked up, and binding then only fills in the event or the time slot.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import nz.co.qualatix.R;
import nz.co.qualatix.channelguide.cells.ChannelGuideCell;
import nz.co.qualatix.channelguide.cells.ChannelGuideTimeCell;
import nz.co.qualatix.common.DrawerActivity;

/**
 * The guide's items in the order ChannelGuideLayoutManager lays them out: the events (view type
 * 0), then the time slots and the two pinned time labels (view type 1).
 */
public class ChannelGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public GuideData guideData;
    /** Adapter position of each event, by event id. */
    public Map<String, Integer> positions = new HashMap<>();

    public ChannelGuideAdapter(Context context) {
        this.context = context;
    }

    public void setGuideData(GuideData guideData) {
        this.guideData = guideData;
        // A fresh map replaces the old one, so ids of events that are no longer present drop out.
        // When a sourceId appears twice, the map keeps its last position.
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < guideData.events.size(); i++) {
            map.put(guideData.events.get(i).sourceId, i);
        }
        positions = map;
    }

    /**
     * A negative position is ignored rather than passed on to notifyItemChanged.
     */
    public void refreshItem(int position) {
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // With 30 events and 48 slots there are 80 items, the last two being the pinned labels;
        // with no data there are 0, so the other methods, which read guideData, are not called.
        return guideData == null ? 0 : guideData.events.size() + guideData.timeSlots.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < guideData.events.size() ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        int eventCount = guideData.events.size();
        if (position < eventCount) {
            // Event ids are even (start seconds times 2) and slot ids are odd (slot seconds times
            // 2 plus 1), so an event and a slot starting in the same second get different ids.
            return guideData.events.get(position).startSecs * 2;
        }
        if (position < eventCount + guideData.timeSlots.size()) {
            return guideData.timeSlots.get(position - eventCount).date.getMillis() / 1000 * 2 + 1;
        }
        // The two pinned labels
        return eventCount + guideData.timeSlots.size() - position - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == 0) {
            // Child views are looked up once here and kept on the cell, so onBindViewHolder only
            // sets values.
            ChannelGuideCell cell = (ChannelGuideCell) inflater.inflate(R.layout.channel_guide_cell, parent, false);
            cell.container = cell.findViewById(R.id.guide_cell_container);
            cell.titleView = cell.findViewById(R.id.guide_cell_title);
            cell.timeView = cell.findViewById(R.id.guide_cell_time);
            cell.topFrame = cell.findViewById(R.id.guide_cell_top);
            cell.bottomFrame = cell.findViewById(R.id.guide_cell_bottom);
            // The callback casts context to DrawerActivity, so the adapter must be created with
            // that activity as its context.
            cell.setOnClickCallback(event -> {
                ((DrawerActivity) context).openEvent(event);
                return Unit.INSTANCE;
            });
            view = cell;
        } else {
            ChannelGuideTimeCell cell = (ChannelGuideTimeCell) inflater.inflate(R.layout.channel_guide_time_cell, parent, false);
            cell.container = cell.findViewById(R.id.guide_time_container);
            cell.timeView = cell.findViewById(R.id.guide_time_text);
            view = cell;
        }
        // An empty anonymous holder is enough, because the cell views keep their own child
        // references.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int eventCount = guideData.events.size();
        // The branch is chosen from the view's class, which matches the view type used in
        // onCreateViewHolder.
        if (holder.itemView instanceof ChannelGuideCell) {
            ChannelGuideCell cell = (ChannelGuideCell) holder.itemView;
            BasicEvent event = guideData.events.get(position);
            cell.event = event;
            cell.titleView.setText(event.title);
            // The start time is shown as hours and minutes separated by a dot, for example 20.30.
            cell.timeView.setText(event.getStartTime().toString("HH.mm"));
            // The listener reads cell.event when clicked rather than the event bound here, so a
            // recycled cell opens whatever event it currently shows.
            cell.setOnClickListener(v -> {
                if (cell.clickCallback != null) {
                    cell.clickCallback.invoke(cell.event);
                }
            });
        } else {
            ChannelGuideTimeCell cell = (ChannelGuideTimeCell) holder.itemView;
            int slotIndex = position - eventCount;
            if (slotIndex < guideData.timeSlots.size()) {
                cell.slot = guideData.timeSlots.get(slotIndex);
            } else {
                // Past the slots, a slotIndex equal to the slot count is the top label and the
                // next index is the bottom label; with 48 slots, index 48 is the top label and 49
                // the bottom.
                cell.slot = slotIndex == guideData.timeSlots.size() ? guideData.topTimeSlot : guideData.bottomTimeSlot;
            }
            cell.bindTime();
        }
    }
}
