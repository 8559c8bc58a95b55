/*
 * Passes the closed issue to the IssueEvent base constructor and also keeps it in its own issue
 * field for listeners.
 */
package app.events;

import app.library3.IssueItem;

/**
 * Posted when the reader closes an issue to download it again.
 */
public final class IssueClosedEvent extends events.IssueEvent {
    public final IssueItem issue;

    public IssueClosedEvent(IssueItem issue) {
        super(issue);
        this.issue = issue;
    }
}
