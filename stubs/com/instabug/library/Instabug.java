// Stand-in for the Instabug SDK (not served by any registry): only the members the app calls;
// every call just writes what it is given to the log.
package com.instabug.library;

import android.app.Application;
import android.util.Log;

import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.Arrays;

public final class Instabug {

    private static final String TAG = "Instabug";

    public static void identifyUser(String name, String email) {
        Log.i(TAG, "identifyUser " + name + " " + email);
    }

    public static void logoutUser() {
        Log.i(TAG, "logoutUser");
    }

    public static void setUserData(String data) {
        Log.i(TAG, "setUserData " + data);
    }

    public static void show() {
        Log.i(TAG, "show");
    }

    public static void setWelcomeMessageState(WelcomeMessage.State state) {
        Log.i(TAG, "setWelcomeMessageState " + state);
    }

    public static class Builder {
        private final String token;
        private InstabugInvocationEvent[] events = new InstabugInvocationEvent[0];

        /**
         * The application argument is dropped, while the real builder needs it to start the SDK.
         */
        public Builder(Application application, String token) {
            this.token = token;
        }

        public Builder setInvocationEvents(InstabugInvocationEvent... events) {
            this.events = events;
            return this;
        }

        public void build() {
            Log.i(TAG, "build token=" + token + " invocationEvents=" + Arrays.toString(events));
        }
    }
}
