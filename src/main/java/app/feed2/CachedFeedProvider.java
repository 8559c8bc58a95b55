/*
 * Wraps another FeedProvider and stores the articles it is handed in the SQLite "articles" table,
 * so the feed still loads offline. Online, data, section name, translations and reset go straight
 * to the wrapped provider. Offline, createSource reads the rows stored under cacheFileName through
 * CollectionArticlesCallable and converts them with the wrapped provider. The constructor installs
 * a WebViewListenerAdapter around this object as the wrapped provider's pageCallback, and
 * notifyCallback saves each array it receives. setService keeps both providers on the same
 * service.
 */
package app.feed2;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.io.IOException;
import java.util.List;

import app.articles.parse.ArticleParser;
import app.callbacks.WebViewListenerAdapter;
import app.catalog.Article;
import app.core.DataRepository;
import app.database2.CatalogDao;
import app.di3.AppComponent;
import app.service2.JsonMapper;

import analytics.CallbackDispatcher;

import homefeed.Item;

import json.JsonHelper;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.Single;

import android.content.ContentValues;

import app.core.NetworkUtils;

public final class CachedFeedProvider<T extends FeedProvider> extends FeedProvider {

    @Override
    public final Observable<List<Item>> createSource() {
          Observable<List<Item>> o_;
        if ( !NetworkUtils.isConnected()) {
            // On the offline path, any failure while reading or converting is replaced by
            // JsonMapper.DEFAULT, and CallbackDispatcher with code 6 runs on success before the
            // list is emitted.
            o_ = provider.toItemList(
                Single.fromCallable(new CollectionArticlesCallable(this)) 
            ).doOnSuccess(new CallbackDispatcher(this,  6))
            .onErrorReturn(JsonMapper.DEFAULT)  
            .toObservable();
            // The Kotlin intrinsic check throws a NullPointerException if the chain came out null.
            Intrinsics.checkNotNullExpressionValue(o_, "provider.convertToFlowOb\u2026tyList() }.toObservable()");
        } else {
            o_ = provider.createSource();
            Intrinsics.checkNotNullExpressionValue(o_, "{\n            provider.data\n        }");
        }
        return o_;
    }

    @Override
    public final void notifyCallback(JsonArray article, int operation, int cacheType){
        try {
            if (false) throw new IOException();
            saveArticles(article);
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public final void setService(Service service){
        this.mService = service;
        provider.setService(service);
    }

    @Override
    public final String getSectionName() {
        String sectionName = provider.getSectionName();
        Intrinsics.checkNotNullExpressionValue(sectionName, "provider.viewType");
        return sectionName;
    }

    @Override
    public final boolean hasMore() {
        // && binds tighter than ||. The result is true when offline with hasLocalItems set, or
        // whenever the wrapped provider reports more, online or not.
        return !NetworkUtils.isConnected() && hasLocalItems || provider.hasMore();
    }

    @Override
    public final Observable<List<Item>> fillTranslations(List<Item> items){
        Observable<List<Item>> o_ = provider.fillTranslations(items);
        Intrinsics.checkNotNullExpressionValue(o_, "provider.onDataReady(data)");
        return o_;
    }

    @Override
    public final void reset(){
        provider.reset();
    }

    /**
     * Writes all elements inside one transaction, so the rows become visible together when it
     * ends. The payload is read from the "Data" or "data" member through JsonHelper.getFirst,
     * while the whole element is stored as article_json.
     */
    public final void saveArticles( JsonArray array){
        if (array == null) return;
        String articleId = cacheFileName;
        SQLiteDatabase database = catalogDao.databaseHelper.getDatabase();
        database.beginTransaction();
        try {
            for (JsonElement article : array) {
                try {
                    Article parse = ArticleParser.parseArticle(JsonHelper.getFirst(article, "Data", "data"));
                    if (!parse.articleId.isEmpty()) {
                        ContentValues values = new ContentValues();
                        // Stored under the article id, which delete matches.
                        values.put("article_id", parse.articleId);
                        values.put("collection_id", articleId);
                        values.put("article_json", article.toString());
                        database.insertOrThrow("articles", null, values);
                        continue;
                    }
                } catch (Throwable t) {
                    timber.log.Timber.e(t);
                    continue;
                }
                // stops at the first article without a key
                break;
            }
            // endTransaction commits only if this line ran; on any exception that reaches the
            // outer catch, the inserted rows are rolled back.
            database.setTransactionSuccessful();
        } catch (Exception t2) {
            timber.log.Timber.e(t2);
        } finally {
            database.endTransaction();
        }
    }

    public final CatalogDao catalogDao;

    public final T provider;

    /**
     * Used as the collection_id when saving, reading and deleting rows.
     */
    public final String cacheFileName;

    public final T getWrapped() {
        return provider;
    }

    public CachedFeedProvider( T provider, String cacheFileName) {
        // The wrapper takes the wrapped provider's service, so both start on the same one.
        super(provider.mService);
        Intrinsics.checkNotNullParameter(cacheFileName, "cacheFileName");
        this.provider = provider;
        this.cacheFileName = cacheFileName;
        DataRepository databaseHelper = AppComponent.getInstance().databaseHelper;
        Intrinsics.checkNotNullExpressionValue(databaseHelper, "getInstance().databaseHelper");
        catalogDao = new CatalogDao(databaseHelper);
        // Replaces any pageCallback already set on the wrapped provider.
        provider.pageCallback = new WebViewListenerAdapter(this);
    }

    public boolean hasLocalItems;
}
