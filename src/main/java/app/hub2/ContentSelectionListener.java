/*
 * A single callback that reports which search pager section was chosen.
 */
package app.hub2;

public interface ContentSelectionListener {
    void onContentSelected(SearchPagerAdapter.SearchSection section);
}
