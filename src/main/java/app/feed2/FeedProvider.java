/*
 * Base for feed providers: holds the loaded items and articles, the request language and the
 * service, and defines the shared loading steps. parseFeed scans a raw JSON array, requests from
 * the server the type 1 entries that lack data, merges the answer into the array and parses
 * everything into items. fillTranslations passes each article to the registered listeners and
 * fetches related stories whose ids are not matched yet. publishArticles pushes a copy of the
 * article list to the host's view model. Subclasses supply createSource, the section name, reset
 * and hasMore.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.service2.ArticleApi;
import app.service2.TaskCallback;
import app.article2.ArticleFeedViewModel;
import app.catalog.Article;
import app.catalog.HomeFeedItem;
import parsing.FeedItemParser;
import app.core.NetworkUtils;
import app.remoteconfig.DelegatingCallbacks;
import app.dispatch2.CallbackDispatcher;
import homefeed.ArticleItem;
import homefeed.Item;
import homefeed.RemoteItem;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import json.JsonHelper;
import kotlin.Unit;
import app.catalog3.TaskDispatcher;
import timber.log.Timber;

public abstract class FeedProvider {
    /**
     * Consumers that fillTranslations hands each article item's article to, in the order they were
     * added.
     */
    protected final ArrayList<ArticleConsumer> listeners = new ArrayList<>();
    /**
     * Public and changed in place by addItems, clearItems and removeItem.
     */
    public List<Item> items = new ArrayList<>();
    protected List<Article> articles = new ArrayList<>();
    /**
     * Sent as the language parameter of every fetchData call; setLanguage also calls reset.
     */
    protected String language;
    protected Service mService;

    /**
     * Read only by publishArticles, which requires it to be a DelegatingCallbacks whose target is
     * an ArticleFeedViewModel.
     */
    public Host host;

    protected FeedProvider(Service service) {
        this.mService = service;
    }

    public abstract Observable<List<Item>> createSource();

    /**
     * Goes through createParams, so a subclass that overrides it, as search does, sends its
     * default parameters.
     */
    public Single<List<Item>> parseWithDefaults(JsonArray array) {
        return parseFeed(array, createParams());
    }

    protected Single<List<Item>> parseFeed(JsonArray data, HashMap<String, String> params)  {
        Single<JsonArray> dataSource;
        HashSet<String> ids = new HashSet<>();
        // Keys are looked up as "Id" and "Type" first, then in lower case; an entry with neither
        // form throws a NullPointerException.
        for (JsonElement element : data) {
            JsonObject object = element.getAsJsonObject();
            String idKey = "Id";
            if (!object.has("Id")) {
                idKey = "id";
            }
            String id = object.get(idKey).getAsString();
            String typeKey = "Type";
            if (!object.has("Type")) {
                typeKey = "type";
            }
            int type = object.get(typeKey).getAsInt();
            JsonObject payload = JsonHelper.getObject(object, "Data", "data");

            // articles without data are requested from the server
            if (type == 1 && payload == null)
                ids.add(id);
        }
        // With no ids the array goes through ArticleMergeTask without a network call; otherwise
        // the fetch runs on the io scheduler and ArticleDataMerger combines its answer with the
        // original array.
        if (ids.size() == 0) {
            dataSource = Single.fromCallable(new ArticleMergeTask(this, data));
        } else {
            dataSource = fetchData(ids, params)
                    .subscribeOn(Schedulers.io())
                    .map(new ArticleDataMerger(this, data));
        }
        return toItemList(dataSource);
    }

    public final Single<List<Item>> toItemList(Single<JsonArray> dataSource) {
        return (Single) dataSource.map(new TaskDispatcher(new FeedItemParser(), 2));
    }

    public void onReset() {

    }

    public Observable<List<Item>> fillTranslations(List<Item> data) {
        Observable<List<Item>> loader;
        // A set, so an id shared by several articles is requested once.
        HashSet<String> ids = new HashSet<>();
        for (Item item : data) {
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                // Listeners see every article item's article, including those with nothing to
                // fetch.
                for (ArticleConsumer listener : listeners) {
                    listener.onArticle(article);
                }
                if (article.relatedArticles != null) {
                    // collect related stories that are not loaded yet
                    for (HomeFeedItem id : article.related) {
                        boolean needDownload = true;
                        if (article.relatedArticles != null) {
                            for (Article related : article.relatedArticles) {
                                // A related entry counts as loaded when some already loaded
                                // related article has a title equal to its id.
                                if (id.id.equals(related.title)) {
                                    needDownload = false;
                                    break;
                                }
                            }
                        }
                        if (needDownload) {
                            ids.add(id.id);
                        }
                    }
                }
            }
        }
        // Offline, or with nothing missing, the input list is emitted as it is and no request is
        // made.
        if (!ids.isEmpty() && NetworkUtils.isConnected()) {
            loader = fetchData(ids, createParams())
                    .map(new LinkedArticlesMerger(this, data))
                    .toObservable();
        } else {
            loader = Observable.just(data);
        }
        return loader;
    }

    protected Single<JsonElement> fetchData(Set<String> ids, HashMap<String, String> params) {
        // Writes into the caller's map, so the language entry stays in params afterwards; a null
        // language is stored as a null value.
        params.put("language", language);
        return ArticleApi.getArticleItems(mService, ids, getSectionName(), params);
    }

    public void notifyCallback(JsonArray data, int mode, int limit) {
        if(pageCallback != null) {
            try {
                // the callback always receives mode 1
                pageCallback.apply(data, 1, limit);
            } catch (Exception e) {
                // Exceptions from the callback are logged and not rethrown, so the caller
                // continues.
                Timber.e(e);
            }
        }
    }

    protected void onArticleBound(Article article) {

    }

    public void addItems(List<Item> parsed) {
        items.addAll(parsed);
    }

    public void clearItems() {
        // Clears both lists without publishing, so the host keeps its previous article list until
        // publishArticles runs again.
        this.items.clear();
        this.articles.clear();
    }

    protected HashMap<String, String> createParams() {
        return new HashMap<>();
    }

    protected abstract String getSectionName();

    public abstract void reset();

    public abstract boolean hasMore();

    public Function3<JsonArray, Integer, Integer, Unit> pageCallback;

    public void setLanguage(String language) {
        this.language = language;
        reset();
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Stops at the first match. An article item matches by title or headline; its article is also
     * removed from articles and the list is republished before the item goes. A RemoteItem matches
     * by its data id.
     */
    public void removeItem(String id) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);

            if (item instanceof ArticleItem) {
                Article a = ((ArticleItem) item).article;

                if (id.equals(a.getTitleOrHeadline())) {
                    articles.remove(a);
                    publishArticles();
                    items.remove(i);
                    return;
                }
            }
            if (item instanceof RemoteItem && ((RemoteItem) item).data.id.equals(id)) {
                items.remove(i);
                return;
            }
        }
    }

    public void onArticlesChanged() {
        publishArticles();
    }

    void publishArticles() {
        if (host != null) {
            ((ArticleFeedViewModel) ((DelegatingCallbacks) host).target).onArticlesLoaded(new ArrayList<>(articles));
        }
    }

    public interface Host {

    }


    /**
     * No duplicate check: a consumer added twice is called twice per article.
     */
    protected void addListener(ArticleConsumer articleConsumer) {
        listeners.add(articleConsumer);
    }

    /** Adds a consumer every loaded article passes through (as addListener, for callers outside the package). */
    public void addUpdater(ArticleConsumer updater) {
        addListener(updater);
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<Item> getItems() {
        return items;
    }

    public Service getService() {
        return mService;
    }

    public void setService(Service service) {
        mService = service;
    }

    /**
     * Pipeline: fetch source, add the items to this provider, fill their translations, then append the articles.
     */
    public Observable<List<Item>> loadItems() {
        return ((Observable) createSource().map(new TaskCallback(this, 2))).flatMap(new CallbackDispatcher(this, 5)).map(new FeedAppender(this, true));
    }
}
