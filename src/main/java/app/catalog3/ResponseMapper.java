/*
 * An RxJava Function with shared singleton instances, one per kind, for mapping responses and
 * errors. Kind 0 defers CidListParser over an XML root into a Single, and kind 1 selects and
 * commits the service from a ServiceEvent. Kind 2 extracts a url string, kind 3 turns a JSON array
 * into search history items, and any other kind maps an error to an empty list.
 */
package app.catalog3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.events.ServiceEvent;
import search.HistoryItem;
import search.SearchAdapter;
import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import app.xml.XmlElement;

public final class ResponseMapper implements io.reactivex.functions.Function
{
    public static final ResponseMapper CATALOG_LOADER = new ResponseMapper(0);
    public static final ResponseMapper CLEAR_CURRENT = new ResponseMapper(1);
    public static final ResponseMapper URL_EXTRACTOR = new ResponseMapper(2);
    public static final ResponseMapper STRING_LIST_PARSER = new ResponseMapper(3);
    public static final ResponseMapper EMPTY_LIST_ON_ERROR = new ResponseMapper(4);

    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object arg) throws Exception {
        switch (kind) {
            default:
                Throwable error = (Throwable) arg;
                int baseIndex = SearchAdapter.baseIndex;
                // Used as an error fallback: any throwable becomes an empty list, so the stream
                // goes on with no items.
                return new ArrayList(0);
            case 3:
                List<HistoryItem> itemList = new ArrayList();
                JsonElement element = (JsonElement) arg;
                // A null element gives an empty list, and a non-array element makes getAsJsonArray
                // throw. For example, ["a","b"] gives two HistoryItems in the same order.
                if (element != null) {
                    JsonArray array = element.getAsJsonArray();
                    if (array != null) {
                        itemList = new ArrayList(array.size());
                        for (int i = 0; i < array.size(); i++)
                            itemList.add(i, new HistoryItem(array.get(i).getAsString()));
                    }

                }
                arg = itemList;
                break;
            case 2:
                JsonElement urlElement = (JsonElement) arg;
                // The response must be an object with a string url member, or this call throws.
                arg = urlElement.getAsJsonObject().get("url").getAsString();
                break;
            case 1:
                ServiceEvent event = (ServiceEvent) arg;
                Intrinsics.checkNotNullParameter(event, "it");
                // The selection is committed before the value is returned, so downstream steps see
                // the service already selected.
                AppComponent.getInstance().getRemote().select(event.value, false);
                AppComponent.getInstance().getRemote().commit();
                arg = event.value;
                break;
            case 0:
                XmlElement root = (XmlElement) arg;
                Callable callable = new CidListParser(root, 0);
                // SingleFromCallable defers the parse until subscription, which is why this kind
                // returns a Single and not the parsed list.
                arg = new io.reactivex.internal.operators.single.SingleFromCallable<>(callable);
                break;
        }
        return arg;
    }
}
