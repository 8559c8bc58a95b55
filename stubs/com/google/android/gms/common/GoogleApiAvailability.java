// Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base, not served):
// the Play services helper. It keeps the default notification channel id it is given for Play
// services notifications; none are posted.
package com.google.android.gms.common;

import android.content.Context;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    private String defaultNotificationChannelId;

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /**
     * Only stores the id; the real helper uses it for its Play services notifications.
     */
    public synchronized void setDefaultNotificationChannelId(Context context, String channelId) {
        this.defaultNotificationChannelId = channelId;
    }
}
