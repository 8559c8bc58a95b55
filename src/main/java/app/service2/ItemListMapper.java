/*
 * Three JSON-to-collection steps, chosen by kind: LIST_ITEMS parses each array element as a
 * profile, ITEMS_FIELD reads the "items" member, and ACTIVE_BOOKS turns a list into an Observable.
 */
package app.service2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public final class ItemListMapper implements io.reactivex.functions.Function {
    
    public static final app.service2.ItemListMapper LIST_ITEMS;
    
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch(kind) {
            case 0: 
            {
                JsonElement element = (JsonElement)obj;
                ArrayList arraylist = new ArrayList();
                // Input that is not a JSON array yields an empty list instead of an error.
                if(true == element.isJsonArray()) {
                    JsonArray jsonarray = element.getAsJsonArray();
                    int j = 0;
                    int k = jsonarray.size();
                    for(; j < k; j++) {
                        arraylist.add(com.evsanor.pressreader.android.core.analytics.customprofiles.Profile.ProfileParser.parse(jsonarray.get(j)));
                    }
                }
                return arraylist;
            }
            case 1: 
                // Returns null when the object has no "items" member, and throws if the input is
                // not a JSON object.
                return ((JsonElement)obj).getAsJsonObject().get("items");
            default: 
            {
                List list = (List)obj;
                // Emits each element in order and then completes, which suits a flatMap step; an
                // empty list completes at once. Every kind above 1 lands here.
                return Observable.fromIterable(list);
            }
        }
    }
    
    static 
    {
        LIST_ITEMS = new app.service2.ItemListMapper(0);
        ITEMS_FIELD = new app.service2.ItemListMapper(1);
        ACTIVE_BOOKS = new app.service2.ItemListMapper(2);
    }
    
    public ItemListMapper(int i) {
        kind = i;
    }
    
    public final int kind;
    
    public static final app.service2.ItemListMapper ITEMS_FIELD;
    
    public static final app.service2.ItemListMapper ACTIVE_BOOKS;
}
