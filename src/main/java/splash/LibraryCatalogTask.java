/*
 * Callable whose work is chosen by kind: 0 starts a library catalog refresh on a Main, and any
 * other value loads a provider's articles. owner must match that type, or call fails with a
 * ClassCastException.
 */
package splash;

import app.feed2.IssueArticlesProvider;
import app.library3.MyLibraryCatalog;

import com.evsanor.pressreader.android.oem.Main;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryCatalogTask implements Callable {
    public final int kind;
    public final Object owner;

    public LibraryCatalogTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                Main main = (Main) this.owner;
                int noRequestCode = Main.NO_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(main, "this$0");
                MyLibraryCatalog myLibraryCatalog = main.myLibraryCatalog;
                if (myLibraryCatalog != null) {
                    // This only starts the refresh and returns Unit at once. An unassigned catalog
                    // throws instead.
                    myLibraryCatalog.refreshAsync(false);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("myLibraryCatalog");
                throw null;
            default:
                IssueArticlesProvider issueArticlesProvider = (IssueArticlesProvider) this.owner;
                Intrinsics.checkNotNullParameter(issueArticlesProvider, "this$0");
                // loadArticles runs now, inside call, and its result is wrapped in an
                // already-completed Single.
                return io.reactivex.Single.just(issueArticlesProvider.getLayout().loadArticles());
        }
    }
}
