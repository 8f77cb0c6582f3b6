// Stand-in for Firebase Remote Config (no registry serves it): only the members the app calls. It serves
// the app's defaults, overridden by a Java properties file named by the system property "epg.settings".
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
            instance.readSettings();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Ignores the settings it is given, unlike Firebase, which applies them to later fetches.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Reads the settings file again; the values are active at once. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        try {
            readSettings();
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Always reports true, whereas Firebase reports false when no newly fetched values were
     * activated.
     */
    public Task<Boolean> activate() {
        return Tasks.forResult(true);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    public String getString(String key) {
        String value = fetched.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        // Only "true" in any case and "1" count as true; Firebase also accepts values such as
        // "yes", "on", "t" and "y".
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    private synchronized void readSettings() {
        String path = System.getProperty("epg.settings");
        if (path == null || path.isEmpty()) return;
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            Log.w("FirebaseRemoteConfig", "Cannot read settings file " + path, e);
            return;
        }
        for (String name : properties.stringPropertyNames()) {
            fetched.put(name, properties.getProperty(name));
        }
        info.fetchTimeMillis = System.currentTimeMillis();
    }
}
