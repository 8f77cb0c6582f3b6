/*
 * Click handler for a promotion row's remote-record action: it captures the adapter, position and
 * holder at construction, then on click resolves the promoted event to a BasicEvent through the
 * adapter's repository, hands it to RemoteRecordHelper to record, and tracks the tap.
 */
package unnamed;

import android.view.View;

import nz.co.qualatix.BaseActivity;

public final class PromotionRecordClickListener implements View.OnClickListener {
    public final PromotionAdapter adapter;
    public final int position;
    public final PromotionAdapter.PromotionHolder holder;

    public PromotionRecordClickListener(PromotionAdapter promotionAdapter, int position, PromotionAdapter.PromotionHolder promotionHolder) {
        adapter = promotionAdapter;
        this.position = position;
        holder = promotionHolder;
    }

    @Override public final void onClick(View view) {
        int itemPosition = position;
        PromotionAdapter promotionAdapter = adapter;
        PromotionAdapter.PromotionHolder promotionHolder = holder;
        // The stored position indexes promotions directly with no wrapping, so it must still be a
        // valid index when the click happens.
        PromotedEvent promotedEvent = promotionAdapter.promotions.get(itemPosition);
        BasicEvent event = promotionAdapter.repository.getBasicEvent(promotedEvent.eventId);
        // The row's context must be a BaseActivity, or the cast throws before the recording is
        // scheduled or tracked.
        RemoteRecordHelper.create(view.getContext()).record((BaseActivity) promotionHolder.itemView.getContext(), event);
        promotionAdapter.eventsTracker.trackEntityFromSource("From Promotional Content Detail", "Tap", "Remote Record", event);
    }
}
