/*
 * On a tap, looks up the promoted event at the holder's position, asks RemoteRecordHelper to
 * record it, then reports the tap to the events tracker.
 */
package unnamed;

import android.view.View;

import nz.co.qualatix.BaseActivity;

/** The hero carousel's remote-record button: schedules the promoted event's recording. */
public final class SliderRecordListener implements View.OnClickListener {
    public final PromotionSliderAdapter adapter;
    public final int position;
    public final PromotionSliderAdapter.PromotionViewHolder holder;

    public SliderRecordListener(PromotionSliderAdapter adapter, int position, PromotionSliderAdapter.PromotionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is taken modulo the promotion count, so a position past the end wraps
        // around: position 7 with 3 promotions picks index 1. The list must not be empty, because
        // modulo by zero throws ArithmeticException.
        PromotedEvent promotedEvent = adapter.promotions.get(position % adapter.promotions.size());
        BasicEvent event = adapter.repository.getBasicEvent(promotedEvent.eventId);
        // The activity comes from the holder's item view context, cast to BaseActivity; the
        // clicked view itself is not used.
        BaseActivity activity = (BaseActivity) holder.itemView.getContext();
        RemoteRecordHelper.create(activity).record(activity, event);
        ((AppComponent) Components.componentFor(activity)).eventsTrackerProvider.get()
                .trackEntityFromSource("From Hero Carousel", "Tap", "Remote Record", event);
    }
}
