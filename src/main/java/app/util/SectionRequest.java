/*
 * An immutable pair of a section's numeric id and its display title, which are passed together
 * when a feed is requested.
 */
package app.util;

/** The monitor (saved search) section a feed is requested for: its id and its title. */
public final class SectionRequest {
    public final long id;
    public final String title;

    public SectionRequest(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
