/*
 * An immutable holder for one section title; nothing here checks the title for null.
 */
package feed;

/** The section heading a home-feed article item is shown under. */
public final class SectionHeader {
    public final String title;

    public SectionHeader(String title) {
        this.title = title;
    }
}
