/*
 * Receives recording updates, whose changed ids map to scheduled flags.
 */
package unnamed;

import java.util.Map;

import io.reactivex.functions.Consumer;

/** Syncs the recording flags of the grid's programmes with a recording update. */
public final class RemoteRecordListener implements Consumer<RemoteRecordDao.RemoteRecordUpdate> {
    public final EPGGridFragment fragment;

    public RemoteRecordListener(EPGGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(RemoteRecordDao.RemoteRecordUpdate update) {
        EpgGridAdapter adapter = fragment.gridAdapter;
        // Each entry maps an event's sourceId to whether a recording is now scheduled for it.
        for (Map.Entry<String, Boolean> change : update.getChangedEventIds().entrySet()) {
            // Linear scan; an id with no matching grid event changes nothing.
            for (int i = 0; i < adapter.events.size(); i++) {
                if (change.getKey().equals(adapter.events.get(i).sourceId)) {
                    adapter.events.get(i).recordingScheduled = change.getValue();
                    // Only the changed cell rebinds; the break stops at the first match, so a
                    // duplicate sourceId later in the list is left as it was.
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
