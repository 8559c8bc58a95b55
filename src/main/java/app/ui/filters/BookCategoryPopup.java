/*
 * Carries the filter and anchor through FilterPopupBase plus the book categories, stored as given
 * and not copied, so later changes to the list show through.
 */
package app.ui.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

import java.util.List;

/** The book categories to choose from. */
public final class BookCategoryPopup extends FilterPopupBase {
    public final List<BookCategory> categories;

    public BookCategoryPopup(NewspaperFilter filter, List<BookCategory> categories, View anchor) {
        super(filter, anchor);
        this.categories = categories;
    }
}
