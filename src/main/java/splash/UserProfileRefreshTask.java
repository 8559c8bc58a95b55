/*
 * RxJava Action bound to one Main activity and one service. When run, it asks Main's user profile
 * repository for that service's profile, passing the flags true and false.
 */
package splash;

import app.subscription.UserProfileRepository;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.internal.Intrinsics;

public final class UserProfileRefreshTask implements io.reactivex.functions.Action {
    public final Main main;
    public final Service service;

    public UserProfileRefreshTask(Main main, Service service) {
        this.main = main;
        this.service = service;
    }

    @Override
    public final void run() {
        Main main = this.main;
        Service service = this.service;
        int noRequestCode = Main.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(main, "this$0");
        UserProfileRepository userProfileRepository = main.userProfileRepository;
        if (userProfileRepository != null) {
            userProfileRepository.getProfile(service, true, false);
        } else {
            // Thrown when userProfileRepository was never assigned, so the throw null after it is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("userProfileRepository");
            throw null;
        }
    }
}
