/*
 * Keeps a fixed head Node; the nested Link holds a mutable next Node that starts as null.
 */
package app.holder;

public final class Holder {
    public final Node head;

    public Holder(Node head) { this.head = head; }

    public static final class Link {
        public Node next = null;
    }
}
