/*
 * Background step that resets the library view model's lists and reloads its items, returning them
 * sorted newest first.
 */
package app.library4;

import app.library3.MyLibraryCatalog;
import java.util.Objects;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class LibraryItemsClearTask implements Callable {
    public final MyLibraryViewModel viewModel;

    @Override
    public final Object call() {
        MyLibraryViewModel libraryViewModel = viewModel;
        Intrinsics.checkNotNullParameter(libraryViewModel, "this$0");
        // The selection and the shown list are emptied before the catalog is read, so neither
        // keeps items from before the reload.
        libraryViewModel.selectedItems.clear();
        libraryViewModel.libraryItemsList.clear();
        MyLibraryCatalog myLibraryCatalog = libraryViewModel.myLibraryCatalog;
        Objects.requireNonNull(myLibraryCatalog);
        // The lock is a static object on MyLibraryCatalog, so it is shared by every catalog
        // instance.
        synchronized (MyLibraryCatalog.lock) {
            myLibraryCatalog.items = null;
        }
        return CollectionsKt.sortedWith(libraryViewModel.myLibraryCatalog.copyItems(), new IssueDateComparator<>());
    }

    public LibraryItemsClearTask(MyLibraryViewModel myLibraryViewModel) {
        this.viewModel = myLibraryViewModel;
    }
}
