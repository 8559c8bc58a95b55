/*
 * Forwards the first callback value, cast to UserInfo, together with the stored user to
 * BrazeEventTracker.updateUserAttributes; the second argument is never read.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.evsanor.pressreader.android.view.model.UserInfo;

import io.reactivex.functions.BiConsumer;

public final class UserInfoBiConsumer implements BiConsumer {
    public final BrazeEventTracker owner;
    public final AppboyUser user;

    public UserInfoBiConsumer(BrazeEventTracker brazeEventTracker, AppboyUser appboyUser) {
        this.owner = brazeEventTracker;
        this.user = appboyUser;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        BrazeEventTracker.updateUserAttributes(this.owner, this.user, (UserInfo) obj);
    }
}
