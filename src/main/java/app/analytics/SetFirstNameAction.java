/*
 * A zero-argument Kotlin function that copies the first name from a UserInfo onto a Braze user
 * when invoked and returns Unit.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SetFirstNameAction extends Lambda implements Function0 {
    public final AppboyUser user;
    public final UserInfo userInfo;

    public SetFirstNameAction(AppboyUser user, UserInfo userInfo) {
        super(0);
        this.user = user;
        this.userInfo = userInfo;
    }

    @Override
    public final Object invoke() {
        // The name is read at call time, not captured at construction.
        this.user.setFirstName(this.userInfo.firstName);
        return Unit.INSTANCE;
    }
}
