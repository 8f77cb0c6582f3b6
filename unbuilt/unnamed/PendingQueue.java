/*
 * A FIFO of queue entries whose totalSize dropHead lowers by the removed head's entries count.
 */
package unnamed;

import java.util.LinkedList;

public class PendingQueue {
    public int totalSize;
    public LinkedList<QueueEntry> items = new LinkedList<>();

    public QueueEntry peekLast() {
        if (items.isEmpty()) {
            return null;
        }
        return items.getLast();
    }

    /**
     * Needs a non-empty queue, since getFirst throws on empty; when the head has info, a cleanup
     * task for its id is subscribed before the head's size is subtracted and the head is removed.
     */
    public final void dropHead() {
        QueueEntry.Info info = items.getFirst().info;
        if (info != null) {
            String id = info.id;
            ci0.fromCallable(new EntryCleanupTask(this, id))
                    .subscribeOn(dv0.c).subscribe(new EntryCleanupObserver(this));
        }
        int size = items.getFirst().entries.size();
        totalSize -= size;
        items.removeFirst();
    }
}
