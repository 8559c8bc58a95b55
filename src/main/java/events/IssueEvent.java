package events;

import app.library3.IssueItem;

/** Posted when something happens to an issue of the library; type tells what. */
public final class IssueEvent {
    public enum Type {
        IS_OPENED
    }

    public final IssueItem item;
    public final Type type;

    public IssueEvent(IssueItem item, Type type) {
        this.item = item;
        this.type = type;
    }
}
