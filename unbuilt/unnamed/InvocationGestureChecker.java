package unnamed;

import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.invocation.InvocationManager;

public class InvocationGestureChecker {

    /**
     * Checks if a two-finger swipe left is set as a trigger for the invocation SDK.
     *
     * @return true if two-finger swipe left is one of the current invocation events
     */
    public static boolean hasTwoFingerSwipeLeft() {
        InstabugInvocationEvent[] currentInstabugInvocationEvents = InvocationManager.getInstance().getCurrentInstabugInvocationEvents();

        // The first match returns, so duplicate events are harmless. An empty array yields false,
        // and a null array would throw NullPointerException.
        for (InstabugInvocationEvent instabugInvocationEvent : currentInstabugInvocationEvents) {
            if (instabugInvocationEvent == InstabugInvocationEvent.TWO_FINGER_SWIPE_LEFT) {
                return true;
            }
        }
        return false;
    }
}
