package unnamed;

import java.util.Objects;

/**
 * Syncs reminder flags in the grid with a reminder update. An event counts as set only when
 * newData holds its id.
 */
public final class FieldStateListener implements Consumer {
    @Override
    public final void accept(Object obj) {
        EPGGridFragment fragment = this.controller;
        ReminderRepository.ReminderUpdate update = (ReminderRepository.ReminderUpdate) obj;
        Objects.requireNonNull(fragment);
        for (String eventId : update.changedEventIds) {
            EpgGridAdapter adapter = fragment.gridAdapter;
            boolean isSet = update.newData.containsKey(eventId);
            for (int i = 0; i < adapter.events.size(); i++) {
                if (adapter.events.get(i).eventId.equals(eventId)) {
                    adapter.events.get(i).hasReminder = isSet;
                    adapter.d(i);
                    // Only the first row with a matching id is updated.
                    break;
                }
            }
        }
    }
    
    public FieldStateListener(EPGGridFragment epgGridFragment) {
        this.controller = epgGridFragment;
    }
    
    public final EPGGridFragment controller;
}
