/*
 * Builds a lookup table at class load that turns a UiEvent.Type ordinal into a case number from 1
 * to 23, so a switch can branch on the table value instead of on the enum itself. Each of the 23
 * constants gets its number in its own try block catching NoSuchFieldError, so a constant missing
 * from UiEvent.Type at run time leaves only its own slot at 0 while the others still map.
 */
package unnamed;

/**
 * Maps each {@link UiEvent.Type} ordinal to its case index in a switch.
 */
public class UiEventSwitchMap {
    /**
     * Indexed by ordinal; any slot never assigned, which includes at least two of its 25, holds 0,
     * and 0 matches no case.
     */
    public static final int[] $SwitchMap$unnamed$UiEvent$Type;

    static {
        // Calling values() first makes sure UiEvent.Type is loaded and initialised before its
        // ordinals are read; the returned array is not used.
        UiEvent.Type.values();
        // The length is fixed at 25; an ordinal of 25 or more would throw
        // ArrayIndexOutOfBoundsException, which the catch blocks do not cover.
        $SwitchMap$unnamed$UiEvent$Type = new int[25];
        try {
            // E.g. if TAP has ordinal 0, slot 0 holds 1, and a lookup for TAP reaches case 1.
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.TAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.DOUBLE_TAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.LONG_PRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.SCROLL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.SWIPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.PINCH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.SHAKE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers 8 to 23 cover the application, activity, dialog and fragment lifecycle
            // constants, in the order listed.
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.APPLICATION_CREATED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.ACTIVITY_CREATED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.ACTIVITY_STARTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.ACTIVITY_RESUMED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.ACTIVITY_PAUSED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.ACTIVITY_STOPPED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.ACTIVITY_DESTROYED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.OPEN_DIALOG.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_ATTACHED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_VIEW_CREATED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_STARTED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_RESUMED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_PAUSED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_STOPPED.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_DETACHED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$UiEvent$Type[UiEvent.Type.FRAGMENT_VISIBILITY_CHANGED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
    }
}
