/*
 * Immutable event pairing an issue item with what happened to it; IS_OPENED is the only type the
 * enum declares.
 */
package readerevents;

import app.library3.IssueItem;

/** Posted by the reader when something happens to the issue it shows; type tells what. */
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
