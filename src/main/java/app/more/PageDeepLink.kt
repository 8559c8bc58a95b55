/*
 * Turns a PageDeepLink into an implicit intent and starts it from the activity. The screen is
 * reported to the app tracker only when the start did not throw.
 */
package app.more

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.di3.AppComponent
import timber.log.Timber

/** A page outside the app that a menu item leads to. */
sealed class PageDeepLink {
    /** The mail composer, addressed to [email] when one is known. */
    data class Feedback(val email: String?) : PageDeepLink()
}

/**
 * Opens [deepLink] and reports [feedbackScreen] to analytics. Does nothing without an activity;
 * a missing app to handle the link is logged instead of thrown.
 */
fun Activity?.safeForkTo(deepLink: PageDeepLink, feedbackScreen: AnalyticsScreenName) {
    val activity = this ?: return
    // This when is an expression over a sealed class, so a new PageDeepLink subtype must get a
    // branch here or the code will not compile.
    val intent = when (deepLink) {
        is PageDeepLink.Feedback -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            deepLink.email?.let { putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }
        }
    }
    try {
        activity.startActivity(intent)
        // Tracking comes after startActivity, so a failed start is logged but never tracked.
        AppComponent.getInstance().tracker.trackScreenNamed(activity, feedbackScreen.screenName)
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No app to open %s", deepLink)
    }
}
