// Stand-in for Instabug crash reporting (not served by any registry): only the members the app
// calls; it just writes what it is given to the log.
package com.instabug.crash;

import android.util.Log;

import com.instabug.library.Feature;

public final class CrashReporting {
    public static void setState(Feature.State state) {
        Log.i("Instabug", "CrashReporting.setState " + state);
    }
}
