/*
 * A zero-argument Kotlin function that sets a Braze user's email notification subscription from
 * the promotionalEnabled flag of a UserInfo, read when invoked, and returns Unit.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;
import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SetEmailSubscriptionAction extends Lambda implements Function0 {
    public final AppboyUser user;
    public final UserInfo userInfo;

    public SetEmailSubscriptionAction(AppboyUser user, UserInfo userInfo) {
        super(0);
        this.user = user;
        this.userInfo = userInfo;
    }

    @Override
    public final Object invoke() {
        NotificationSubscriptionType notificationSubscriptionType;
        AppboyUser appboyUser = this.user;
        boolean subscribed = this.userInfo.promotionalEnabled;
        // true maps to OPTED_IN and false to UNSUBSCRIBED; the push counterpart uses SUBSCRIBED
        // rather than OPTED_IN for the enabled case.
        if (subscribed) {
            notificationSubscriptionType = NotificationSubscriptionType.OPTED_IN;
        } else if (!subscribed) {
            notificationSubscriptionType = NotificationSubscriptionType.UNSUBSCRIBED;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        appboyUser.setEmailNotificationSubscriptionType(notificationSubscriptionType);
        return Unit.INSTANCE;
    }
}
