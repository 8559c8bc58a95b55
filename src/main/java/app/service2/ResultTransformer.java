/*
 * Collects five result mappings for collection and book streams, picked by kind: ENTRY and LIST
 * build a CollectionList tagged with a profile id, KEYS lists a map's keys, EXCEPTION rewrites an
 * error into a failed Single, and EMPTY replaces any error with OptionalValue.EMPTY.
 */
package app.service2;

import app.collections.CollectionList;
import app.core.OptionalValue;
import app.di3.AppComponent;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookDownloadingLimitException;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import java.util.List;
import java.util.Map;

public final class ResultTransformer implements io.reactivex.functions.Function {
    
    public static final app.service2.ResultTransformer ENTRY;
    
    public static final app.service2.ResultTransformer EXCEPTION;
    
    public static final app.service2.ResultTransformer KEYS;
    
    public static final app.service2.ResultTransformer LIST;
    
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch(kind) {
            case 0: 
            {
                // Expects a kotlin.Pair of a profile id and a JSON array; the id becomes the
                // profileId of the built list.
                kotlin.Pair pair = (kotlin.Pair)obj;
                CollectionList contentlist = CollectionList.fromJsonArray(((JsonElement)pair.getSecond()).getAsJsonArray());
                contentlist.profileId = (String)pair.getFirst();
                return contentlist;
            }
            case 1: 
            {
                Throwable throwable = (Throwable)obj;
                Object obj1 = throwable;
                if(true == (throwable instanceof JsonException)) {
                    obj1 = throwable;
                    // Only a JsonException with status 429 becomes BookDownloadingLimitException;
                    // other errors pass on unchanged. The new exception does not carry the old
                    // one.
                    if(429 == ((JsonException)throwable).statusCode) {
                        obj1 = new BookDownloadingLimitException();
                    }
                }
                // Returns a failed Single rather than throwing, which fits an onErrorResumeNext
                // step.
                return io.reactivex.Single.error((Throwable)obj1);
            }
            case 2: 
            {
                Map map = (Map)obj;
                // toList copies the keys, so later changes to the map do not reach the returned
                // list.
                return kotlin.collections.CollectionsKt.toList(map.keySet());
            }
            case 3: 
            {
                List list = (List)obj;
                CollectionList contentlist = new CollectionList(list);
                // profileId comes from the app config's content source, read on each call.
                contentlist.profileId = AppComponent.getInstance().getConfig().content.source;
                return contentlist;
            }
            default: 
            {
                Throwable throwable = (Throwable)obj;
                // Any error, whatever its type, becomes an empty optional.
                return OptionalValue.EMPTY;
            }
        }
    }
    
    public final int kind;
    
    /**
     * INSTANCE is assigned after this block runs because it comes later in the source, so it
     * receives LIST already set; placed above the block it would be null.
     */
    static 
    {
        ResultTransformer rt = new ResultTransformer(0);
        ENTRY = rt;
        ResultTransformer rt2 = new ResultTransformer(1);
        EXCEPTION = rt2;
        ResultTransformer rt3 = new ResultTransformer(2);
        KEYS = rt3;
        ResultTransformer rt4 = new ResultTransformer(3);
        LIST = rt4;
        ResultTransformer rt5 = new ResultTransformer(4);
        EMPTY = rt5;
    }
    
    public static final app.service2.ResultTransformer EMPTY;

    /** The list form (kind 3), under the name the collections view model reads. */
    public static final app.service2.ResultTransformer INSTANCE = LIST;
    
    public ResultTransformer(int i) {
        kind = i;
    }
}
