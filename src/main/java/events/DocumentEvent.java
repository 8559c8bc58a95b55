/*
 * Immutable bus event that carries the library document whose reader has just closed.
 */
package events;

import app.document.LibraryDocument;

/** Posted when the reader of a library document closes; documentItem is the document it showed. */
public final class DocumentEvent {
    public final LibraryDocument documentItem;

    public DocumentEvent(LibraryDocument documentItem) {
        this.documentItem = documentItem;
    }
}
