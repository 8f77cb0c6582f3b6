/*
 * Listens for TimerEvent on the bus it registers with at construction, and keeps pending timers in
 * a map. When the map already holds 50 entries and the key is not yet present, the event is
 * refused and info logging records the drop. Otherwise the entry is added or replaced.
 */
package unnamed;

import com.appdynamics.eumagent.runtime.logging.ADLog;

import java.util.HashMap;
import java.util.Map;

public final class PendingTimerRegistry implements AgentReporter.Listener {

    public final AgentReporter bus;

    public final Map<String, TimerTask> timers = new HashMap<>();

    public PendingTimerRegistry(AgentReporter bus, byte unused) {
        this.bus = bus;
        this.bus.register(TimerEvent.class, this);
    }

    @Override
    public final void onEvent(Object event) {
        if (event instanceof TimerEvent) {
            // Every pending timer is stored under the null key.
            if (!timers.containsKey(null) && timers.size() >= 50) {
                if (ADLog.isInfoLoggingEnabled()) {
                    ADLog.log(2, "Reached maximum number of #%d pending timers. Dropping %s",
                            Integer.valueOf(timers.size()), null);
                }
                return;
            }

            timers.put(null, null);
        }
    }
}
