/*
 * Adds a newly loaded page of articles to the article search results of a SearchViewModel, which
 * receives the page as the value of an RxJava Consumer. It builds one list from the earlier
 * articles and the view model's overflowItems, then passes that list and the new page to
 * appendResults. It publishes the Success only while publicationsLiveData still holds the exact
 * InProgress value captured when the load started, so a page arriving after a newer search or a
 * reset is dropped.
 */
package app.catalog5;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.core.Result;

import search.SearchArticleParams;

public final class ArticlesAppendConsumer implements io.reactivex.functions.Consumer {
    public final SearchViewModel viewModel;
    public final Result.InProgress pending;
    public final List previousArticles;

    public ArticlesAppendConsumer(SearchViewModel viewModel, Result.InProgress pending, List previousArticles) {
        this.viewModel = viewModel;
        this.pending = pending;
        this.previousArticles = previousArticles;
    }

    @Override
    public final void accept(Object obj) {
        SearchViewModel searchViewModel = this.viewModel;
        Result.InProgress inProgress = this.pending;
        List list = this.previousArticles;
        List newArticles = (List) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(searchViewModel.publicationsLiveData.getValue(), inProgress)) {
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(list);
            arrayList.addAll(searchViewModel.overflowItems);
            searchViewModel.appendResults(arrayList, newArticles);
            androidx.lifecycle.MutableLiveData mutableLiveData = searchViewModel.publicationsLiveData;
            // The earlier-list size is the result's second value, not the combined size: for 20
            // earlier articles and 5 overflow items, arrayList holds 25 entries before
            // appendResults runs, and size is 20.
            int size = list.size();
            SearchArticleParams searchArticleParams = searchViewModel.searchParams;
            // searchParams must have been set before a page can be appended; a null value throws
            // the uninitialized-property exception instead of publishing.
            if (searchArticleParams == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
                throw null;
            }
            String text = searchArticleParams.params.getText();
            ArticlesSearchResult articlesSearchResult = new ArticlesSearchResult(arrayList, size, text);
            mutableLiveData.setValue(new Result.Success<>(articlesSearchResult, false));
        }
    }
}
