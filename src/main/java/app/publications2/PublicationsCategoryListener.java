/*
 * Forwards a book category click from the category adapter to the PublicationsFilterView's current
 * listener as a book category selection. The filter must be non-null, while the book category may
 * be null. If the view has no listener, the click is ignored.
 */
package app.publications2;

import app.hub2.BookCategoryAdapter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsCategoryListener implements BookCategoryAdapter.OnBookCategoryClickListener {
    public final PublicationsFilterView filterView;

    public PublicationsCategoryListener(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override // app.hub2.BookCategoryAdapter.OnBookCategoryClickListener
    public final void onCategoryClick(BookCategory bookCategory, NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // The listener is read on every click, so replacing it on the view takes effect without
        // recreating this adapter.
        PublicationsFilterView.PublicationsFilterListener listener = this.filterView.getListener();
        if (listener != null) {
            listener.onBookCategorySelected(bookCategory, newspaperFilter);
        }
    }
}
