/*
 * Callable that rebuilds a home feed response from two files in app-private storage. The
 * homefeed_cache file must exist and is placed as a JSON array under "items"; the
 * related_stories_cache file, when it exists, goes under "relatedStories". The returned object has
 * the same shape either way, with an empty array under "relatedStories" when that file is absent.
 */
package app.feed2;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.di3.AppComponent;
import streams.StreamUtils;

public final class HomeFeedCacheReader implements Callable {
    public static final HomeFeedCacheReader INSTANCE = new HomeFeedCacheReader();

    @Override
    public final Object call() throws IOException {
        Context appContext = AppComponent.getInstance().appContext;
        // A missing homefeed_cache file makes openFileInput throw FileNotFoundException, so call
        // fails rather than returning an empty feed.
        StringBuilder cachedHomefeed = StreamUtils.readAll(appContext.openFileInput("homefeed_cache"));
        File fileStreamPath = appContext.getFileStreamPath("related_stories_cache");
        StringBuilder cachedStories = null;
        if (fileStreamPath != null && fileStreamPath.exists()) {
            cachedStories = StreamUtils.readAll(appContext.openFileInput("related_stories_cache"));
        }

        // Both files must hold a JSON array; any other JSON makes getAsJsonArray throw
        // IllegalStateException.
        JsonElement parse = new JsonParser().parse(cachedHomefeed.toString());
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("items", parse.getAsJsonArray());

        if (cachedStories != null) {
            JsonElement parse2 = new JsonParser().parse(cachedStories.toString());
            jsonObject.add("relatedStories", parse2.getAsJsonArray());
        }else {
            jsonObject.add("relatedStories", new JsonArray());
        }
        return jsonObject;
    }
}
