/*
 * A static entry point that picks the feedback address and starts the feedback screen through safe
 * deep-link navigation, tagged with the feedback analytics screen name.
 */
package feedback;

import android.app.Activity;

import app.more.AnalyticsScreenName;
import app.more.PageDeepLink;
import app.more.PageDeepLinkKt;
import app.more.SystemUtils;

/** Opens the mail composer for feedback, as the More screen's feedback button does. */
public final class FeedbackHelper {
    private FeedbackHelper() {
    }

    /** Addressed to email, or to the app's support address when email is null. */
    public static void open(Activity activity, String email) {
        // An explicit email wins even when it is empty; only null falls back to the looked-up
        // contact address.
        String address = email != null ? email : SystemUtils.findContactEmail(activity);
        PageDeepLinkKt.safeForkTo(activity, new PageDeepLink.Feedback(address), AnalyticsScreenName.FEEDBACK);
    }
}
