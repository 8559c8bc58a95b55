package app.dispatch2;

import app.callbacks.PreferenceUtils;
import app.catalog.Issue;
import app.di3.AppComponent;
import app.torrafen.ResultConsumer;
import app.remoteconfig.AppPreferences;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileTracker;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Records an issue being opened: navigates to it, sends the issue's analytics profiles, and
 * increments a persistent open counter. Once the counter reaches ten, a one-time prompt is shown.
 */
public final class IssueOpenCounter implements Callable {
    public final NewspaperView view;
    
    public IssueOpenCounter(final NewspaperView view) {
        super();
        this.view = view;
    }
    
    @Override
    public final Object call() {
        this.view.navigator.openIssue(this.view, this.view.issue);
        final ProfileTracker analytics = this.view.analytics;
        final Issue metadata = this.view.issue.getMetadata();
        Objects.requireNonNull(analytics);
        // Profile results go to ResultConsumer kind 1, and failures are logged through Timber by
        // RxDispatcher.
        analytics.issueProfiles(metadata).subscribe(new ResultConsumer(metadata, 1), new RxDispatcher(timber.log.Timber.Forest, 0));
        final AppPreferences user = AppComponent.getInstance().getUser();
        final int n = user.statePrefs.getInt("issue_opens_count", 0) + 1;
        // apply() writes the new count asynchronously; the in-memory value n drives the check
        // below.
        user.statePrefs.edit().putInt("issue_opens_count", n).apply();
        // The issue_10_opens flag limits the prompt to one showing: count 10 shows it, and later
        // counts such as 11 skip it.
        if (n >= 10 && !user.statePrefs.getBoolean("issue_10_opens", false)) {
            this.view.navigator.showIssueOpenPrompt();
            PreferenceUtils.setBoolean(user.statePrefs, "issue_10_opens", true);
        }
        // Returns Kotlin's Unit because the call has no result value.
        return kotlin.Unit.INSTANCE;
    }
}
