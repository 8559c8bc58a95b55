/*
 * Bus event pairing a document's library item with an action; IS_OPENED is the only action
 * defined.
 */
package events;

/** Posted when the reader shows a library document; item is the document's library item. */
public final class DocumentOpenEvent {
    public final Object item;
    public final Action action;

    public DocumentOpenEvent(Object item, Action action) {
        this.item = item;
        this.action = action;
    }

    public enum Action {
        IS_OPENED
    }
}
