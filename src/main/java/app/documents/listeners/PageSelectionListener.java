/*
 * When a page is picked in a PageSelector, records that page's number as the document's read
 * position and then moves the reader to it with goToPage.
 */
package app.documents.listeners;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import app.catalog.IssuePage;
import library.LibraryItem;

import pages.PageSelector;

import kotlin.jvm.internal.Intrinsics;

public final class PageSelectionListener implements PageSelector.OnPageSelectedListener {
    public final DocumentReaderActivity activity;

    public PageSelectionListener(DocumentReaderActivity documentReaderActivity) {
        this.activity = documentReaderActivity;
    }

    @Override
    public final void onPageSelected(IssuePage page) {
        Intrinsics.checkNotNullParameter(page, "page");
        LibraryItem libraryItem = this.activity.documentItem;
        // documentItem must be set. If it is not, the exception is thrown before the read position
        // or the current page changes.
        if (libraryItem != null) {
            libraryItem.setReadPosition(page.pageNumber);
            DocumentReaderActivity.goToPage(this.activity, page.pageNumber);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("documentItem");
        throw null;
    }
}
