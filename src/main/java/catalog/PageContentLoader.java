/*
 * Rx Action that collects the page numbers of the given pages, in list order, and passes them to
 * the issue in a single loadArticles call.
 */
package catalog;

import java.util.List;

import app.catalog.IssuePage;
import app.library3.IssueItem;
import io.reactivex.functions.Action;

/**
 * Loads the article metadata of the pages a reader shows (pagesmetadata: article ids, comment
 * counts and votes) into the issue's layout. limitedConnection tells whether the reader asked for
 * it on a limited or restricted connection.
 */
public final class PageContentLoader implements Action {
    public final IssueItem issue;
    public final boolean limitedConnection;
    public final List<IssuePage> pages;

    public PageContentLoader(IssueItem issue, boolean limitedConnection, List<IssuePage> pages) {
        this.issue = issue;
        this.limitedConnection = limitedConnection;
        this.pages = pages;
    }

    @Override
    public void run() {
        // A null or empty page list makes no call at all.
        if (pages == null || pages.isEmpty()) {
            return;
        }
        // The array matches the list in size and order. Example: pages numbered 3, 4 and 7 give
        // {3, 4, 7}.
        int[] pageNumbers = new int[pages.size()];
        for (int i = 0; i < pageNumbers.length; i++) {
            pageNumbers[i] = pages.get(i).pageNumber;
        }
        issue.loadArticles(pageNumbers);
    }
}
