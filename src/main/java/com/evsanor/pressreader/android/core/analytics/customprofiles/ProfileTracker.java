/*
 * Gives the EventTrackers that apply to an article or issue and uses them to send events. An
 * article's own profile list is used when it has one; otherwise the list loaded for its issue is
 * used. Each result is an Observable of trackers, which this class subscribes to for updates and
 * page views.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.flow.NoOpCallbacks;

import app.catalog.Article;
import app.catalog.Issue;

import app.signin.DispatchConsumer;

import app.dispatch2.CallbackDispatcher;
import app.dispatch2.ViewerEventConsumer;

import io.reactivex.Observable;

/**
 * update and trackPage subscribe and drop the returned Disposable.
 */
@SuppressLint({"CheckResult"})
public final class ProfileTracker {

    public final ProfileManager profileManager;

    public ProfileTracker(Context context) {
        // Each ProfileTracker gets its own manager and so its own memory caches, while the
        // preferences file is shared.
        profileManager = new ProfileManager(context);
    }

    public final Observable<EventTracker> profilesFor(Article article) {

        Issue issue = article.source;
        ArrayList profiles = article.analyticProfiles;

        Observable<EventTracker> result;
        if (profiles != null) {
            ProfileManager pm = profileManager;
            result = Observable.fromIterable(profiles).flatMap(new RxDispatcher(pm, 1));
        } else {
            // Without an issue there is nothing to load, so the fallback observable Observable.empty() is
            // used.
            result = issue != null && issue.getIssue() != null
                    ? issueProfiles(issue)
                    : Observable.<EventTracker>empty();
        }
        return result;
    }

    public final Observable<EventTracker> issueProfiles(Issue issue) {
        ProfileManager pm = profileManager;
        return pm.loadIssueProfiles(issue).toObservable()
                .flatMap(NoOpCallbacks.SECONDARY_INSTANCE)
                .flatMap(new PipelineFunction(pm, 0));
    }

    public final void update(Article article) {
        // An error consumer is passed, so a failure goes to it instead of to RxJava's global error
        // handler.
        profilesFor(article).subscribe(new ViewerEventConsumer(article, 2), new CallbackDispatcher(timber.log.Timber.Forest, 1));
    }

    // The issue's profiles as a list; a failed load gives an empty list, never an error.
    public final List<Profile> getProfiles(Issue issue) {
        // When nothing is stored, blockingGet waits on the calling thread until the request
        // finishes.
        return profileManager.loadIssueProfiles(issue).blockingGet();
    }

    public final void trackPage(int pageNumber, Issue issue) {
        // Each tracker from the issue's profiles receives a PreviewTracker for this page.
        issueProfiles(issue).subscribe(new PreviewTracker(pageNumber, issue), new DispatchConsumer(timber.log.Timber.Forest, 1));
    }

    /** The reader's name for trackPage: a page view of the issue. */
    public final void trackPageView(int pageNumber, Issue issue) {
        trackPage(pageNumber, issue);
    }

}
