/*
 * Keeps the user's collections in a private JSON file named collections_cache and queues
 * collection changes as offline actions when there is no connection. Online reads go to the server
 * and then through a response handler. Offline reads fall back to the file, or to an empty array.
 * Edits to a single cached entry go through updateCollectionsCache, which parses, changes and
 * rewrites the whole file.
 */
package comments;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import actiondb.ActionsTable;
import app.service2.CollectionRequests;
import app.di3.AppComponent;
import app.catalog.Article;
import app.bus.EventBus;
import catalog.EventConsumer;
import app.core.NetworkUtils;
import events.CollectionsEvent;
import files.FileLoader;
import handlers.ResponseFunction;
import json.JsonHelper;
import seldefen.OfflineAction;
import seldefen.SetArticleCollectionsAction;
import streams.StreamUtils;
import tasks.SaveActionTask;
import android.content.Context;

public final class CollectionsCache {
    public CollectionsCache() {
        // Each new instance adds its own bus subscription. Events that pass CollectionsEventFilter
        // are handled on the io scheduler by an EventConsumer bound to this cache.
        EventBus.INSTANCE.observe(CollectionsEvent.class).filter(CollectionsEventFilter.INSTANCE).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new EventConsumer(this, 9));
    }

    public static boolean isValid(String fileName, long maxAge) {
        return isCacheFresh(fileName, maxAge);
    }

    public static boolean isCacheFresh(String fileName, long maxAge) {
        File fileStreamPath = AppComponent.getInstance().context.getFileStreamPath(fileName);
        boolean fresh = false;
        if (fileStreamPath.exists()) {
            // a max age of 0 means the file never expires
            if (maxAge != 0L && fileStreamPath.lastModified() + maxAge <= new Date().getTime()) {
                fileStreamPath.delete();
            } else {
                fresh = true;
            }
        }
        return fresh;
    }

    public final io.reactivex.Completable setArticleCollections(Service service, Article article, Set<Collection> set) {
        if (NetworkUtils.isConnected()) {
            String displayName = article.getDisplayName();
            Set<String> ids = Collection.idsOf(set);
            io.reactivex.Completable completable;
            // With no ids the call goes to CollectionRequests.getCollectionsForArticle. Otherwise
            // the whole id set is sent in one PUT to the article's collections endpoint, and only
            // its success or failure reaches the caller.
            if (ids.isEmpty()) {
                completable = CollectionRequests.getCollectionsForArticle(service, displayName);
            } else {
                RestRequest restRequest = new RestRequest(service,
                        String.format("v1/articles/%s/collections/", displayName));
                restRequest.body = CollectionRequests.buildCollectionsBody(ids).toString();
                io.reactivex.Single single = restRequest.put();
                completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(single);
            }
            return completable;
        }
        // Without a connection the change is stored as an offline action, and the completable
        // finishes when SaveActionTask does.
        io.reactivex.Single<Long> single = findActionId(service, new SetArticleCollectionsAction(article.getDisplayName(), set));
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(single);
    }

    public final io.reactivex.Single<JsonElement> loadCollections(Service service) {
        if (NetworkUtils.isConnected()) {
            // ResponseFunction runs after each successful fetch with this cache passed in, and the
            // caller still receives the server's JSON.
            return CollectionRequests.getCollections(service).doAfterSuccess(new ResponseFunction(this, 11));
        }
        // A max age of 0 means the file is never deleted here, so any earlier cache is served
        // offline.
        if (isCacheFresh("collections_cache", 0L)) {
            return io.reactivex.Single.fromCallable(new FileLoader("collections_cache", 1));
        }
        // With no connection and no cache file, callers get an empty JSON array rather than an
        // error.
        return io.reactivex.Single.just(new JsonHelper.ArrayBuilder(new ArrayList<>()).array);
    }

    public final io.reactivex.Single<Long> findActionId(Service service, OfflineAction offlineAction) {
        // The table lookup runs at call time, before anyone subscribes. Only SaveActionTask is
        // deferred.
        Cursor cursor = ActionsTable.query(service, offlineAction);
        Long actionId = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("action_id");
                if (columnIndex >= 0) {
                    actionId = cursor.getLong(columnIndex);
                }
            }
            cursor.close();
        }
        // actionId is null when no row matched or the column is missing, and otherwise holds the
        // first matching row's id.
        SaveActionTask task = new SaveActionTask(actionId, service, offlineAction, 1);
        return new io.reactivex.internal.operators.single.SingleFromCallable<>(task);
    }

    public final io.reactivex.Single<JsonElement> fetchCollectionsRemote(Service service, String articleId) {
        return new RestRequest(service,
                String.format("v1/articles/%s/collections/", articleId)).get();
    }

    public final void saveCollectionsCache(JsonElement jsonElement) throws IOException {
        writeFile(jsonElement, "collections_cache");
    }

    public final JsonArray updateCollectionsCache(Collection collection, io.reactivex.functions.BiConsumer<JsonArray, JsonElement> update) throws Exception {
        // Reads and parses the whole cache file. A missing file or non-array content throws before
        // any change is made.
        JsonArray asJsonArray = new JsonParser()
                .parse(StreamUtils.read(AppComponent.getInstance().context.openFileInput("collections_cache")).toString()).getAsJsonArray();
        // collections not yet synced have no server id and are matched by their offline id
        boolean empty = TextUtils.isEmpty(collection.id);
        int i = 0;
        JsonElement jsonElement;
        while (true) {
            if (i >= asJsonArray.size()) {
                jsonElement = null;
                break;
            }
            jsonElement = asJsonArray.get(i);
            // Example: a collection with an empty id and offlineId 5 matches the first entry whose
            // offline_id is 5. offlineId must be non-null on that path.
            if (empty ? collection.offlineId.longValue() == JsonHelper.getLong(jsonElement.getAsJsonObject(), "offline_id")
                    : collection.id.equals(JsonHelper.getString(jsonElement.getAsJsonObject(), "id"))) {
                break;
            }
            i++;
        }
        // The file is rewritten only when an entry matched. The array is returned either way,
        // unchanged when nothing matched.
        if (jsonElement != null) {
            update.accept(asJsonArray, jsonElement);
            saveCollectionsCache(asJsonArray);
        }
        return asJsonArray;
    }

    public final void writeFile(JsonElement jsonElement, String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing file, so each write stores exactly one JSON document,
        // encoded with the platform default charset.
        FileOutputStream openFileOutput = AppComponent.getInstance().context.openFileOutput(fileName, Context.MODE_PRIVATE);
        openFileOutput.write(jsonElement.toString().getBytes());
        openFileOutput.close();
    }
}
