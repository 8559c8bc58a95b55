/*
 * Loads the articles of one issue layout for text search. When a language is set, the article ids
 * are fetched in chunks of 40, one request per chunk, and ReadingCallbacks zips the replies into
 * one result. Without a language, MultiTaskCallable builds the result from the layout itself.
 * Either way, CallbackAdapter with code 4 maps the result into the item stream. fillTranslations
 * returns its list unchanged, and reset only clears hasMore.
 */
package app.feed2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.analytics.MultiTaskCallable;
import app.analytics.ReadingCallbacks;
import app.catalog.IssueLayout;
import app.di3.AppComponent;
import app.service2.ArticleApi;

import homefeed.Item;

import app.rx.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.Single;

public final class TextSearchProvider
        extends FeedProvider
{
    @Override
    public final boolean hasMore()
    {
        return hasMore;
    }

    @Override
    public final String getSectionName()
    {
        return "";
    }

    @Override
    public final Observable<List<Item>> fillTranslations(List<Item> list)
    {
        return Observable.just(list);
    }

    @Override
    public final Observable<List<Item>> createSource()
    {
        Single articles;
        if ( this.language != null) {
            ArrayList tasks = new ArrayList<>();
            // articles are requested in chunks of 40
            for (int i = 0; i < layout.getArticles().size(); i += 40) {
                // Copying into a HashSet drops ids repeated within a chunk.
                HashSet ids = new HashSet<>( layout.getArticleIdsPage(i) );
                // The service is looked up by the layout item's service name on every pass.
                Service service = AppComponent.getInstance().getSearch()
                    .getServiceByName( layout.getItem().getServiceName() );
                String language = this.language;
                ArrayList defaultFields = ArticleApi.defaultFields;
                HashMap<String, String> params = new HashMap<>();
                params.put("language", language);
                // Each chunk is retried through RetryWithDelay(3, 2000) before its error can reach
                // the zip.
                tasks.add(
                    ArticleApi.getArticleItems(
                        service,
                        ids,
                        "text",
                        params
                    ).retryWhen(new RetryWithDelay(3, 2000)));
            }
            // Single.zip emits only after every chunk succeeds, and fails as soon as any chunk
            // fails.
            articles = Single.zip(tasks, new ReadingCallbacks(this, 5));
        } else {
            articles = Single.fromCallable(
                new MultiTaskCallable( layout, 2)
            );
        }
        return articles
            .flatMapObservable(new CallbackAdapter(this, 4));
    }

    public TextSearchProvider(Service service, IssueLayout issuelayout)
    {
        super(service);
        layout = issuelayout;
    }

    @Override
    public final void reset()
    {
        hasMore = false;
    }

    public boolean hasMore;

    public final IssueLayout layout;
}
