/*
 * Mutable record of a page range and its url list; the entries reference is final, but the list's
 * contents can change.
 */
package app.sections;

import java.util.ArrayList;
import java.util.List;

/** A range of issue pages, from and to inclusive, with the urls its file downloads from. */
public final class Section2 {
    public int from;
    public int to;
    public final List<String> entries = new ArrayList<>();
    /** How much of the range's file is downloaded, 0 to 100. */
    public int progress;
}
