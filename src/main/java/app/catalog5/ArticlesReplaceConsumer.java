/*
 * Replaces the article search results of a SearchViewModel with a first page of articles, which
 * arrives as the value of an RxJava Consumer. The page goes through appendResults into a fresh
 * list. The Success is published only if publicationsLiveData still holds the InProgress value
 * captured when the search began; otherwise the work is discarded.
 */
package app.catalog5;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.core.Result;

import homefeed.Item;

import search.SearchArticleParams;

public final class ArticlesReplaceConsumer implements io.reactivex.functions.Consumer {
    public final SearchViewModel viewModel;
    public final Result.InProgress pending;
    public final SearchArticleParams params;

    public ArticlesReplaceConsumer(SearchViewModel viewModel, Result.InProgress pending, SearchArticleParams params) {
        this.viewModel = viewModel;
        this.pending = pending;
        this.params = params;
    }

    @Override
    public final void accept(Object obj) {
        SearchViewModel searchViewModel = this.viewModel;
        Result.InProgress inProgress = this.pending;
        SearchArticleParams searchArticleParams = this.params;
        List newArticles = (List) obj;
        ArrayList<Item> arrayList = new ArrayList<>();
        // The list is built before the staleness check, so appendResults runs even for a result
        // that is then dropped.
        searchViewModel.appendResults(arrayList, newArticles);
        if (kotlin.jvm.internal.Intrinsics.areEqual(searchViewModel.publicationsLiveData.getValue(), inProgress)) {
            androidx.lifecycle.MutableLiveData mutableLiveData = searchViewModel.publicationsLiveData;
            String text = searchArticleParams.params.getText();
            // Zero is passed as the second value here, where the append path passes the size of
            // the earlier list.
            ArticlesSearchResult articlesSearchResult = new ArticlesSearchResult(arrayList, 0, text);
            mutableLiveData.setValue(new Result.Success<>(articlesSearchResult, false));
        }
    }
}
