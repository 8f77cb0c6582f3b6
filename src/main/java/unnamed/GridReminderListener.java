/*
 * Applies reminder updates to the grid: for each changed event id it marks the matching adapter
 * event as having a reminder or not, and redraws just that item.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class GridReminderListener implements Consumer<ReminderRepository.ReminderUpdate> {
    @Override
    public final void accept(ReminderRepository.ReminderUpdate update) {
        for (String eventId : update.getChangedEventIds()) {
            EpgGridAdapter adapter = fragment.gridAdapter;
            // The id's presence in the new data means the reminder is set; its absence means it
            // was cleared.
            boolean isSet = update.getNewData().containsKey(eventId);
            for (int i = 0; i < adapter.events.size(); i++) {
                if (eventId.equals(adapter.events.get(i).sourceId)) {
                    adapter.events.get(i).reminderSet = isSet;
                    adapter.notifyItemChanged(i);
                    // Only the first event with this sourceId is updated; later duplicates keep
                    // their old flag.
                    break;
                }
            }
        }
    }
    
    public GridReminderListener(EPGGridFragment fragment) {
        this.fragment = fragment;
    }
    
    public final EPGGridFragment fragment;
}
