// Stand-in for the Firebase Analytics SDK (not served by any registry): only the members the app
// calls; every call just writes what it is given to the log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i("FirebaseAnalytics", "setCurrentScreen " + screenName + " (" + screenClassOverride + ")");
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
