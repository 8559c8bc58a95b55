// Stand-in for com.appboy.enums.NotificationSubscriptionType (Braze/Appboy SDK, not served).
package com.appboy.enums;

public enum NotificationSubscriptionType {
    OPTED_IN,
    SUBSCRIBED,
    UNSUBSCRIBED
}
