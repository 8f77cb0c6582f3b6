/*
 * Serializable pairing of a task name and priority with a Runnable.
 */
package unnamed;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;

@SuppressFBWarnings({"SE_TRANSIENT_FIELD_NOT_RESTORED"})
public class PendingTask implements Serializable {
    public String name;
    // This field is transient, so a deserialized instance keeps its name and priority but has a
    // null task.
    public transient Runnable task;
    public int priority;

    public PendingTask(String name, int priority, Runnable task) {
        this.name = name;
        this.task = task;
        this.priority = priority;
    }
}
