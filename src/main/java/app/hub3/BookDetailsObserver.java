/*
 * Opens the book details screen through app navigation whenever the search view model reports a
 * selected book, passing the book as a serializable Bundle argument to the fragment's dialog
 * router.
 */
package app.hub3;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.di3.AppComponent;
import app.publications.hub.SearchViewModel;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.jvm.internal.Intrinsics;

public final class BookDetailsObserver implements Observer {
    public final PublicationsHubFragment fragment;

    public BookDetailsObserver(PublicationsHubFragment publicationsHubFragment) {
        this.fragment = publicationsHubFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Book book = (Book) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null value is ignored, and that includes the null stored just below, so clearing the
        // selection opens nothing.
        if (book != null) {
            SearchViewModel searchViewModel = fragment.viewModel;
            if (searchViewModel != null) {
                // The selection is reset before navigating, so a later delivery of this LiveData
                // carries null and does not open the same book again.
                searchViewModel.selectedBook.setValue(null);
                Bundle args = new Bundle();
                args.putSerializable("BookDetailsFragment.Book", book);
                AppComponent.getInstance().getNavigation().openBookDetails(fragment.getDialogRouter(), args);
                return;
            }
            // Reached only when the fragment's viewModel was never set; this throws.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
