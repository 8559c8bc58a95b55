package app.bundles;

import androidx.lifecycle.g0_2;

import app.core.Result;

import app.publications.hub.SearchViewModel;

import app.util.ErrorStates;

import bp.e;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;

import lq.Intrinsics;

import vp.a_2;

/**
 * Consumer with two behaviours chosen by kind; first and second hold different objects per kind.
 */
public final class ResultConsumer implements e {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultConsumer(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // bp.e
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) this.first;
                BundleLoader bundleLoader = (BundleLoader) this.second;
                Throwable throwable = (Throwable) obj;
                Intrinsics.f(bundleLoader, "this$0");
                // Writes the error only if bundlesState still holds the result that failed, so a
                // newer state is not overwritten.
                if (Intrinsics.a(result, bundleLoader.bundlesState.v())) {
                    a_2<Result<List<Bundle>>> bundlesState = bundleLoader.bundlesState;
                    Intrinsics.e(throwable, "it");
                    bundlesState.c(ErrorStates.fromThrowable(throwable, bundleLoader.context));
                    return;
                }
                return;
            default:
                List list = (List) this.first;
                SearchViewModel searchViewModel = (SearchViewModel) this.second;
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                Intrinsics.f(searchViewModel, "this$0");
                // New page items are appended after the items already shown.
                ArrayList arrayList = new ArrayList();
                if (list != null) {
                    arrayList.addAll(list);
                }
                arrayList.addAll(bookPagedResult.getItems());
                g0_2 liveData = searchViewModel.bookResults;
                Result.Success success = null;
                // If no result is shown yet, null is published instead of the list.
                if (((Result) liveData.d()) != null) {
                    Object nextPage = bookPagedResult.nextPage;
                    // hasMore is true while a next page exists.
                    success = new Result.Success(arrayList, nextPage != null);
                }
                liveData.l(success);
                // The next page value is stored as lastQuery for the following request.
                searchViewModel.lastQuery = bookPagedResult.nextPage;
                return;
        }
    }
}
