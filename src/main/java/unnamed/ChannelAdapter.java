/*
 * Feeds a RecyclerView of channel cells from the `channels` list. Each bind reads
 * `selectedPosition` and `favouriteIds`, writes the resulting flags into the shared item, and
 * gives the cell select and long-press actions that wrap this adapter. A custom smooth scroller
 * moves any target item to the centre of the container in a fixed time. `indexOfChannel` maps a
 * channel id back to its list position. Changes to these fields show only on cells that are bound
 * again afterwards.
 */
package unnamed;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nz.co.qualatix.R;
import nz.co.qualatix.channelguide.channelslider.ChannelSliderLayoutManager;
import nz.co.qualatix.epggrid.cells.EPGGridChannelCell;

public class ChannelAdapter
    extends RecyclerView.Adapter
{
    public final RecyclerView recyclerView;
    public final EpgDatabase epgDatabase;
    public final RemoteConfig remoteConfig;
    public Function1<ItemWrapper, Unit> longPressListener;
    /**
     * Adapter index of the highlighted channel. On bind, the cell at this index is activated and
     * its item is marked expanded.
     */
    public int selectedPosition = 0;
    public LinearSmoothScroller smoothScroller;
    public List<ItemWrapper> channels = new ArrayList<>();
    /**
     * Channel ids checked on every bind. A match sets `item.selected`, so "selected" on an item
     * means favourite, not the highlighted position.
     */
    public Set<String> favouriteIds = new HashSet<>();
    public Function1<ItemWrapper, Unit> selectListener;

    public ChannelAdapter(
        RecyclerView recyclerView,
        EpgDatabase epgDatabase,
        RemoteConfig remoteConfig)
    {
        this.recyclerView = recyclerView;
        this.epgDatabase = epgDatabase;
        this.remoteConfig = remoteConfig;
        smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The cast needs a ChannelSliderLayoutManager on the RecyclerView; any other
                // layout manager throws ClassCastException here.
                ChannelSliderLayoutManager layoutManager =
                    (ChannelSliderLayoutManager) recyclerView.getLayoutManager();
                // With no children laid out there is no reference position, so no scroll direction
                // is returned.
                if (layoutManager.getChildCount() == 0) {
                    return null;
                }
                final int firstChildPos =
                    layoutManager.getPosition(Objects.requireNonNull(layoutManager.getChildAt(0)));
                // Compares the target with the adapter position of the first attached child. If
                // that child is at 10, a target of 4 gives -1 and a target of 12 gives +1; the
                // vector is horizontal only.
                final int direction = targetPosition < firstChildPos ? -1 : 1;
                return new PointF(direction, 0);
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                // Every scroll step takes 60 ms, however large dx is.
                return 60;
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Multiplying by 1.0f returns the base-class speed unchanged.
                return 1.0f * super.calculateSpeedPerPixel(displayMetrics);
            }

            // Snaps the centre of the target view to the centre of the container
            @Override
            public int calculateDtToFit(int snapRefViewStart, int snapRefViewEnd, int containerStart, int containerEnd, int snapPreference) {
                // Example: a container spanning 0..1000 has its centre at 500, and a view spanning
                // 700..900 has its centre at 800, so this returns -300 and the view moves 300 px
                // towards the start. snapPreference plays no part.
                final int snapPointOnContainer = (containerStart + containerEnd) / 2;
                final int snapPointOnView = (snapRefViewStart + snapRefViewEnd) / 2;
                return snapPointOnContainer - snapPointOnView;
            }

        };
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The inflated channel_cell_layout root must be an EPGGridChannelCell for this cast to
        // succeed.
        EPGGridChannelCell cell = (EPGGridChannelCell) holder.itemView;
        cell.setActivated(position == selectedPosition);
        ItemWrapper channelItem = channels.get(position);
        // These flags are written onto the list's own ItemWrapper before `bind`, so the cell reads
        // state that matches this position.
        channelItem.expanded = position == selectedPosition;
        channelItem.selected = favouriteIds.contains(channelItem.item.id);
        cell.bind(channelItem);
        // A new select action is attached on every bind, because a recycled cell may now show
        // another channel.
        cell.setSelectChannelCallback(new ChannelSelectAction(this));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent only for its layout params (attach false), since RecyclerView
        // attaches the view itself.
        EPGGridChannelCell view = (EPGGridChannelCell) LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_cell_layout, parent, false);
        // The long-press action is set once per created view; recycling keeps it across later
        // binds.
        view.setLongPressCallback(new ChannelLongPressAction(this));
        return new ChannelViewHolder(view);
    }

    /**
     * Scans linearly and returns the first index whose item id equals `channelId`, or -1 when none
     * matches or the list is empty. A null `channelId` also gives -1, but a null item id throws.
     */
    public final int indexOfChannel(String channelId) {
        final int size = channels.size();
        for (int i = 0; i < size; i++) {
            if (channels.get(i).item.id.equals(channelId)) {
                return i;
            }
        }
        return -1;
    }
}
