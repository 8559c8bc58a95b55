/*
 * Handles results for two owners, picked by kind. Kind 0 turns a bundle load failure into an error
 * state, and any other kind appends a page of book search results to the ones shown before. The
 * pair of captured objects differs by kind, so first and second must be passed in the order that
 * branch casts them.
 */
package app.bundles;

import androidx.lifecycle.MutableLiveData;

import app.core.Result;

import app.publications.hub.SearchViewModel;

import app.util.ErrorStates;

import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.subjects.BehaviorSubject;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultConsumer(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) this.first;
                BundleLoader bundleLoader = (BundleLoader) this.second;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
                // The state is replaced only if it still holds the Result captured when the load
                // began; if a newer state was set meanwhile, it is kept and the error is dropped.
                if (Intrinsics.areEqual(result, bundleLoader.bundlesState.getValue())) {
                    BehaviorSubject<Result<List<Bundle>>> bundlesState = bundleLoader.bundlesState;
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    bundlesState.onNext(ErrorStates.fromThrowable(throwable, bundleLoader.context));
                    return;
                }
                return;
            default:
                List list = (List) this.first;
                SearchViewModel searchViewModel = (SearchViewModel) this.second;
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // A fresh list is built, so the earlier page list is not changed; 20 previous
                // items plus 20 new ones give a 40-item list.
                ArrayList arrayList = new ArrayList();
                if (list != null) {
                    arrayList.addAll(list);
                }
                arrayList.addAll(bookPagedResult.getItems());
                MutableLiveData liveData = searchViewModel.bookResults;
                Result.Success success = null;
                // When the live data holds no value, the search counts as cleared and null is set
                // instead. The second argument of Success is true while a next page exists.
                if (((Result) liveData.getValue()) != null) {
                    Object nextPage = bookPagedResult.nextPage;
                    success = new Result.Success(arrayList, nextPage != null);
                }
                liveData.setValue(success);
                // The cursor advances even when no result was published.
                searchViewModel.booksCursor = bookPagedResult.nextPage;
                return;
        }
    }
}
