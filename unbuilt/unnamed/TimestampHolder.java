/*
 * Serializable holder for one long timestamp, printed as its bare number.
 */
package unnamed;

import java.io.Serializable;

public final class TimestampHolder implements Serializable {
    public long timestamp;

    @Override
    public String toString() {
        return String.valueOf(this.timestamp);
    }
}
