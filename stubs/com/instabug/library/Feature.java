// Stand-in for the Instabug SDK (not served by any registry): only the members the app calls.
package com.instabug.library;

public final class Feature {
    public enum State { ENABLED, DISABLED }
}
