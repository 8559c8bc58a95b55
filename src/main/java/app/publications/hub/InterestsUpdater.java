/*
 * RxJava consumer whose type chooses one of two jobs for each value it receives. Type 0 refreshes
 * sectionResults on the search view model with a page of interests. Any other type forwards a
 * search results Holder, together with the query text, to SearchAutoComplete.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

import java.util.List;

import app.core.Result;
import app.books.InterestsManager;
import kotlin.jvm.internal.Intrinsics;
import search.Holder;

public final class InterestsUpdater implements io.reactivex.functions.Consumer {
    public final int type;
    public final Object first;
    public final Object second;

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 0:
                {
                    SearchViewModel searchViewModel = (SearchViewModel) this.first;
                    InterestsManager interestsManager = (InterestsManager) this.second;
                    List list = (List) value;
                    Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(interestsManager, "$interestRepository");
                    androidx.lifecycle.MutableLiveData liveData = searchViewModel.sectionResults;
                    Result.Success success;
                    // Only a stream that already holds a value is updated. While it is still null
                    // it is set to null again, so interests that arrive first are dropped.
                    if ((Result) liveData.getValue() != null) {
                        Intrinsics.checkNotNullExpressionValue(list, "interests");
                        // A full page means more may follow: with pageSize 20, a list of 20 gives
                        // hasMore true and a list of 7 gives false.
                        boolean hasMore = list.size() >= interestsManager.pageSize;
                        success = new Result.Success<>(list, hasMore);
                    } else {
                        success = null;
                    }
                    liveData.setValue(success);
                    return;
                }
            default:
                SearchAutoComplete.onResults((SearchAutoComplete) this.first, (CharSequence) this.second, (Holder) value);
                return;
        }
    }

    public InterestsUpdater(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
