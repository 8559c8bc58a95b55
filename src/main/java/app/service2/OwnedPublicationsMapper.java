/*
 * Two JSON mapping steps, chosen by kind: ITEMS returns the "items" member of an object, and OWNED
 * collects the strings of "ownedPublications" into a ProfileListHolder.
 */
package app.service2;

import app.profile.parse.ProfileListHolder;
import json.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public final class OwnedPublicationsMapper implements io.reactivex.functions.Function {
    
    public static final app.service2.OwnedPublicationsMapper ITEMS;
    
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch(kind) {
            case 0: 
                // Gives null when "items" is absent, and throws if the input is not a JSON object.
                return ((java.lang.Object)((JsonElement)obj).getAsJsonObject().get("items"));
            default: 
            {
                JsonElement element = (JsonElement)obj;
                ProfileListHolder profilelistholder = new ProfileListHolder();
                JsonArray jsonarray = JsonUtils.getArray(element, "ownedPublications");
                ArrayList arraylist;
                // An array that is JSON null or empty gives an empty list, so items is set on
                // every path that reaches here.
                if(true == jsonarray.isJsonNull() || 0 == jsonarray.size()) {
                    arraylist = new ArrayList(0);
                }
                else {
                    arraylist = new ArrayList(jsonarray.size());
                    for(int i = 0; i < jsonarray.size(); i++) {
                        // Each element must be a primitive: ["a","b"] gives items "a" and "b",
                        // while a nested object or array throws.
                        arraylist.add(jsonarray.get(i).getAsString());
                    }
                }
                profilelistholder.items = arraylist;
                return ((java.lang.Object)profilelistholder);
            }
        }
    }
    
    static 
    {
        ITEMS = new app.service2.OwnedPublicationsMapper(0);
        OWNED = new app.service2.OwnedPublicationsMapper(1);
    }
    
    public OwnedPublicationsMapper(int i) {
        kind = i;
    }
    
    public final int kind;
    
    public static final app.service2.OwnedPublicationsMapper OWNED;
}
