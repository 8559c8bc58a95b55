/*
 * Dispatches feedback-flow results by class: a type check in track picks the action for each
 * screen object, from opening a link or the feedback mail to showing a toast. Event extends
 * AnalyticsScreen, so one method takes both steps and results, and any type it does not check for
 * is ignored.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;
import app.navigation.PageNavigator;
import feedback.FeedbackHelper;

/**
 * The feedback flow: opens the feedback mail, and shows the user what the log gathering produced
 * (the link of the uploaded logs, logs kept on the device, or the failure).
 */
public final class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    /** The same instance, under the name some callers use. */
    public static final AnalyticsTracker instance = INSTANCE;

    private AnalyticsTracker() {
    }

    /** A result or step of the feedback flow (app.screens.AnalyticsScreen holds the local results). */
    public abstract static class AnalyticsScreen {

        /** Gathering or uploading the logs failed. */
        public static final class ErrorState extends AnalyticsScreen {
            public final Throwable error;

            public ErrorState(Throwable error) {
                this.error = error;
            }
        }
    }

    public abstract static class Event extends AnalyticsScreen {

        /** The logs were uploaded; url is where they are. */
        public static final class OpenUrl extends Event {
            public final String url;

            public OpenUrl(String url) {
                this.url = url;
            }
        }

        /** The user asked to send feedback. */
        public static final class Click extends Event {
            /**
             * Holds no data, so one shared instance stands for every click.
             */
            public static final Click instance = new Click();

            private Click() {
            }
        }
    }

    public final void track(Context context, AnalyticsScreen screen) {
        // The checks run in this order and only the first matching branch acts; the url is opened
        // by the navigator of the application component with the caller's context.
        if (screen instanceof Event.OpenUrl) {
            AppComponent.getInstance().getNavigator().openUrl(context, ((Event.OpenUrl) screen).url);
        } else if (screen instanceof Event.Click) {
            // A context with no activity behind it, which unwrapActivity reports as null, makes
            // the click do nothing; otherwise the feedback goes out with a null email.
            Activity activity = PageNavigator.Companion.unwrapActivity(context);
            if (activity != null) {
                sendFeedback(activity, null);
            }
        } else if (screen instanceof app.screens.AnalyticsScreen.Local.FileScreen) {
            String path = ((app.screens.AnalyticsScreen.Local.FileScreen) screen).file.getAbsolutePath();
            // Shows the absolute path of the saved log file in a long toast.
            Toast.makeText(context, context.getString(R.string.logs_saved_on_device, path), Toast.LENGTH_LONG).show();
        } else if (screen instanceof AnalyticsScreen.ErrorState) {
            // Whatever the error was, the user sees the same fixed message.
            Toast.makeText(context, R.string.logs_gathering_failed, Toast.LENGTH_LONG).show();
        }
    }

    /** Opens the feedback mail to email, or to the app's support address when email is null. */
    public final void sendFeedback(Activity activity, String email) {
        FeedbackHelper.open(activity, email);
    }
}
