// Stand-in for the Urban Airship SDK (not served by any registry): only the members the app calls.
// The SDK's receiver hands an opened push to onNotificationOpened; so does this one.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AirshipReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.urbanairship.push.OPENED".equals(intent.getAction())) {
            onNotificationOpened(context, new NotificationInfo());
        }
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }

    public static class NotificationInfo {
    }
}
