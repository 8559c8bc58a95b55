/*
 * Hands out page numbers in order, starting at firstPage; reset starts over, and pageSize is only
 * stored for callers building the request.
 */
package paging;

/**
 * Counts the pages of a paged request: the page to ask for next, from the first page, and how many
 * items a page holds.
 */
public final class PageCounter {
    public final int firstPage;
    public final int pageSize;
    public int page;

    public PageCounter(int firstPage, int pageSize) {
        this.firstPage = firstPage;
        this.pageSize = pageSize;
        this.page = firstPage;
    }

    /** The page to load now; the counter then moves on to the one after it. */
    public int next() {
        // Post-increment: with firstPage 1, calls return 1, 2, 3 and so on.
        return page++;
    }

    public void reset() {
        page = firstPage;
    }
}
