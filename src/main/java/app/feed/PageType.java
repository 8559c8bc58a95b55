/*
 * Holds only a shared companion instance; the outer class itself has no members.
 */
package app.feed;

/**
 * Kind of feed page a card belongs to; only its companion is referenced.
 */
public final class PageType {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
