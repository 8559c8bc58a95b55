package app.events;

import app.library3.IssueItem;

/**
 * Posted when the reader closes an issue.
 */
public final class IssueClosedEvent {
    public final IssueItem issue;

    public IssueClosedEvent(IssueItem issue) {
        this.issue = issue;
    }
}
