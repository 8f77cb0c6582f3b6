// Stand-in for the Instabug SDK (not served by any registry): only the members the app calls.
package com.instabug.library.ui.onboarding;

public final class WelcomeMessage {
    public enum State { DISABLED }
}
