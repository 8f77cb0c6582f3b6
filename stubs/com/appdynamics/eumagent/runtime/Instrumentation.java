// Stand-in for the AppDynamics EUM agent (not served by any registry): only the members the app
// calls; every call just writes what it is given to the log.
package com.appdynamics.eumagent.runtime;

import android.util.Log;

public final class Instrumentation {

    private static final String TAG = "AppDynamics";

    public static void start(AgentConfiguration configuration) {
        Log.i(TAG, "start appKey=" + configuration.appKey);
    }

    public static void setUserDataLong(String key, long value) {
        Log.i(TAG, "setUserDataLong " + key + "=" + value);
    }

    public static void setUserData(String key, String value) {
        Log.i(TAG, "setUserData " + key + "=" + value);
    }

    public static void reportError(Throwable throwable, int severityLevel) {
        Log.w(TAG, "reportError severity=" + severityLevel, throwable);
    }
}
