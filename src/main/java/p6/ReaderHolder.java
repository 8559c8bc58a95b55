/*
 * The reader is typed only as Object, so users need to know which kind they hold.
 */
package p6;

/**
 * Holds the item being read (an issue or a document) for the popups that list its pages and
 * sections.
 */
public final class ReaderHolder {
    public final Object reader;

    public ReaderHolder(Object reader) {
        this.reader = reader;
    }
}
