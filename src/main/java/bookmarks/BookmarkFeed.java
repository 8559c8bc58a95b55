/*
 * Collects bookmarks and, alongside them, the set of pages they sit on, so a page lookup needs no
 * scan of the bookmarks.
 */
package bookmarks;

import java.util.HashSet;
import java.util.Set;

/**
 * The bookmarks of one feed in an issue layout, with the page numbers they lie on.
 */
public final class BookmarkFeed {
    public final Set<Integer> pages = new HashSet<>();
    public Set<Bookmark> bookmarks = new HashSet<>();

    public void add(Bookmark bookmark) {
        bookmarks.add(bookmark);
        pages.add(bookmark.pageNumber);
    }

    public boolean containsAny(Set<Integer> pageNumbers) {
        // Returns true at the first page found in both sets; an empty argument gives false.
        for (Integer page : pageNumbers) {
            if (pages.contains(page)) {
                return true;
            }
        }
        return false;
    }
}
