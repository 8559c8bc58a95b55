/*
 * Writes the prevent-cleanup flag for every selected library item. The flag is set on each item
 * object, then stored in the my_library_items table in one transaction.
 * MyLibraryViewModel.setPreventCleanup runs this before the items are reloaded.
 */
package app.library4;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.di3.AppComponent;
import app.library3.IssueItem;
import app.mylibrary.MyLibraryItemDbAdapter;
import io.reactivex.functions.Action;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class LibraryItemsPreventCleanupTask implements Action {
    public final MyLibraryViewModel viewModel;
    public final boolean preventCleanup;

    @Override
    public final void run() {
        MyLibraryViewModel libraryViewModel = viewModel;
        boolean preventCleanup = this.preventCleanup;
        Intrinsics.checkNotNullParameter(libraryViewModel, "this$0");
        Iterator iterator = libraryViewModel.selectedItems.iterator();
        while (iterator.hasNext()) {
            ((IssueItem) iterator.next()).isBookmarked = preventCleanup;
        }
        // Takes a snapshot of the selection, so the loop below does not iterate the live set.
        List<IssueItem> items = CollectionsKt.toList(libraryViewModel.selectedItems);
        ThreadLocal threadLocal = MyLibraryItemDbAdapter.DATE_FORMAT;
        // With an empty selection the database is never touched.
        if (!items.isEmpty()) {
            SQLiteDatabase database = AppComponent.getInstance().downloadManager.getDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            try {
                for (IssueItem item : items) {
                    // Stored as 1 or 0; the same ContentValues is reused for each row and
                    // overwritten on every pass.
                    values.put("prevent_cleanup", Integer.valueOf(item.isBookmarked ? 1 : 0));
                    AppComponent.getInstance().downloadManager.getDatabase().update("my_library_items", values, "ROWID = " + item.fileSize, null);
                }
                // Marked successful only after every row is updated. An exception skips this line,
                // and endTransaction then rolls back all rows.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public LibraryItemsPreventCleanupTask(MyLibraryViewModel myLibraryViewModel, boolean z) {
        this.viewModel = myLibraryViewModel;
        this.preventCleanup = z;
    }
}
