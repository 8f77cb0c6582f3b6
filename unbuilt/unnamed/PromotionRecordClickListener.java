package unnamed;

import android.view.View;

/**
 * Position and holder are captured at bind time, so a click acts on the position the row had when
 * it was bound.
 */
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
        PromotedEvent promotedEvent = (PromotedEvent) ListUtils.get(promotionAdapter.promotions, itemPosition);
        // The row's context must be a BaseActivity2, or the cast throws before the recording is
        // scheduled or tracked.
        RemoteRecordHelper.getInstance(view.getContext()).scheduleRecording((BaseActivity2) promotionHolder.itemView.getContext(), promotedEvent.eventId);
        EventsTracker.getInstance().trackEntityFromSource("From Promotional Content Detail", "Tap", "Remote Record", promotionAdapter.repository.getBasicEvent(promotedEvent.eventId));
    }
}
