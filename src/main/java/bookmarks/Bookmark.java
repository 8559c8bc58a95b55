/*
 * Value object whose equality and hash use both the article id and the page number. The same
 * article on two pages therefore gives two distinct bookmarks in a set.
 */
package bookmarks;

import java.util.Objects;

/**
 * An article bookmarked in an issue, found on one page of it.
 */
public final class Bookmark {
    public final String articleId;
    public final int pageNumber;

    public Bookmark(String articleId, int pageNumber) {
        this.articleId = articleId;
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Bookmark)) {
            return false;
        }
        Bookmark bookmark = (Bookmark) other;
        // Objects.equals lets a null articleId compare equal to another null.
        return pageNumber == bookmark.pageNumber && Objects.equals(articleId, bookmark.articleId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(articleId, pageNumber);
    }
}
