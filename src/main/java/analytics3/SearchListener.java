/*
 * Declares the search-screen callbacks, covering tab, result, see-all and history clicks and
 * loaded counts, which AnalyticsTracker2 implements as debug log lines.
 */
package analytics3;

public interface SearchListener {
    void trackSearchPublicationSeeAllClick();

    void trackSearchBookTabClick();

    void trackSearchArticleTabClick();

    void trackSearchBookClick(boolean isSeeAll);

    void trackSearchArticleSeeAllClick();

    void trackSearchInterestTabClick();

    void trackSearchArticleClick(boolean isSeeAll);

    void trackSearchResults();

    /**
     * AnalyticsTracker2 writes both values, e.g. 12 and true give "PR_Search_Article_Loaded 12
     * true".
     */
    void trackSearchArticleLoaded(int count, boolean isSeeAll);

    void trackSearchHistoryTermClick();

    void trackSearchPublicationTabClick();

    void trackSearchInterestSeeAllClick();

    void trackSearchPublicationClick(boolean isSeeAll);

    void trackSearchInterestClick(boolean isSeeAll);

    void trackSearchBookSeeAllClick();
}
