/*
 * Sends a "pageview.preview" event to each EventTracker it receives, with {page} set to the page
 * number and the issue supplying {cid} and {date}.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import io.reactivex.functions.Consumer;

import app.catalog.Issue;

import kotlin.Pair;

public final class PreviewTracker implements Consumer {
    public final int page;
    public final Issue issue;

    @Override
    public final void accept(Object p2) {
        EventTracker eventTracker = (EventTracker)p2;
        eventTracker.track("pageview.preview", issue, new Pair<>("{page}", String.valueOf(page)));
    }

    public PreviewTracker(int page, Issue issue) {
        this.page = page;
        this.issue = issue;
    }

}
