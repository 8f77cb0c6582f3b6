// Stand-in for Firebase Remote Config (no registry serves it): only the members the app calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    long fetchTimeMillis = -1L;

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }
}
