/*
 * A zero-argument Kotlin function that sets a Braze user's push subscription to SUBSCRIBED or
 * UNSUBSCRIBED from a shared boolean flag and returns Unit.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SetPushSubscriptionAction extends Lambda implements Function0 {
    public final AppboyUser user;
    public final BooleanRef pushEnabled;

    public SetPushSubscriptionAction(AppboyUser user, BooleanRef pushEnabled) {
        super(0);
        this.user = user;
        this.pushEnabled = pushEnabled;
    }

    @Override
    public final Object invoke() {
        // The BooleanRef is read at invoke time, so a value the creator changes after construction
        // still counts.
        this.user.setPushNotificationSubscriptionType(this.pushEnabled.element ? NotificationSubscriptionType.SUBSCRIBED : NotificationSubscriptionType.UNSUBSCRIBED);
        return Unit.INSTANCE;
    }
}
