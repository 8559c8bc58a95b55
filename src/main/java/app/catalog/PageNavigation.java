/*
 * A page built from a target page number alone, used to move around an issue layout. The same
 * number supplies the page number, label and section. Read position is saved one below the page
 * number, and at least 1.
 */
package app.catalog;

public final class PageNavigation extends IssuePage {

    public final int initialIndex;

    public PageNavigation(int targetPage, IssueLayout issueLayout, Bounds layoutRect) {
        this.initialIndex = targetPage;
        // Chained assignment: pageNumber becomes targetPage, and label and section both become its
        // decimal string, so 7 gives "7".
        this.section = this.pageLabel = String.valueOf(this.pageNumber = targetPage);
        this.layout = issueLayout;
        this.layoutRect = layoutRect;
        // One index entry with the value 100.
        this.indices = new int[]{100};
    }

    @Override
    public final void saveCurrentPage() {
        // Page 0 saves read position 1, and page 5 saves 4.
        if (this.pageNumber == 0) {
            this.layout.getLibraryItem().setReadPosition(1);
        } else {
            this.layout.getLibraryItem().setReadPosition(this.pageNumber - 1);
        }
    }

    @Override
    public final boolean isLast() {
        return layout.isRightToLeft() ? initialIndex != 0 : initialIndex == 0;
    }

    @Override
    public final boolean isFirst() {
        return layout.isRightToLeft() ? pageNumber == 0 : pageNumber != 0;
    }
}
