/*
 * Plain immutable event object for the event bus, with one Article field fixed at construction.
 */
package articleevents;

import app.catalog.Article;

/** Posted when the collection ids of an issue (an article) were cleared; issue is that article. */
public final class ClearIssueEvent {
    public final Article issue;

    public ClearIssueEvent(Article issue) {
        this.issue = issue;
    }
}
